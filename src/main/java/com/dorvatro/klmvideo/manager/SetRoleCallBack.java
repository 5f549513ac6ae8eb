package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMCallBack;

/**
 * Logs the result, then forwards it to the wrapped callback; a null callback is allowed.
 */
final class SetRoleCallBack implements TIMCallBack {

    final TIMCallBack callback;

    SetRoleCallBack(TIMCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        Logger.e("andke_tim", "setRole failed, code:" + i + "|msg: " + s);
        if (callback != null) {
            callback.onError(i, s);
        }
    }

    @Override
    public void onSuccess() {
        Logger.i("andke_tim", "setRole succ");
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
