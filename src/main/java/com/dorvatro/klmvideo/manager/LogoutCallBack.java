/*
 * Logs the result of an IM logout and relays it to an optional wrapped TIMCallBack, passing error
 * code and message through unchanged. A null wrapped callback means only logging happens.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMCallBack;

final class LogoutCallBack implements TIMCallBack {

    final TIMCallBack callback;

    LogoutCallBack(TIMCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "logout failed. code: " + code + " errmsg: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }

    @Override
    public void onSuccess() {
        Logger.i("andke_tim", "logout succ");
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
