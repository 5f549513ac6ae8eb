/*
 * Logs the outcome of a group-card change, with code and message on failure, and notifies nobody
 * else.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;
import com.tencent.imsdk.TIMCallBack;

final class GroupCardCallBack implements TIMCallBack {
    @Override
    public void onError(int code, String desc){
        Logger.e("andke_tim", "modify group card failed, code:" + code + ", msg: " + desc);

    }

    @Override
    public void onSuccess() {
        Logger.i("andke_tim", "modify group card succ");
    }
}
