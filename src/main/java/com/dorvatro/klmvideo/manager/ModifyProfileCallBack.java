/*
 * Logs whether a self-profile change succeeded or failed, with code and description on failure,
 * and notifies nobody else.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMCallBack;

final class ModifyProfileCallBack implements TIMCallBack {

    @Override
    public void onError(int code, String desc) {
        Logger.e("andke_tim", "modifySelfProfile failed: " + code + " desc" + desc);
    }

    @Override
    public void onSuccess() {

       Logger.i("andke_tim", "modifySelfProfile success");
    }
}
