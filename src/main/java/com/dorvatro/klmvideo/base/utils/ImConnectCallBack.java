/*
 * Handles a TIMCallBack result. Either outcome clears PageNavigator.tribeJoinPending. Success
 * opens the tribe fragment for the stored fragment and tag, and an error shows a no-network toast.
 */
package com.dorvatro.klmvideo.base.utils;

import android.support.v4.app.Fragment;

import com.tencent.imsdk.TIMCallBack;

final class ImConnectCallBack implements TIMCallBack {

    final Fragment fragment;
    final String tag;

    ImConnectCallBack(Fragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onError(int code, String desc) {
        // The code and desc are not used; every error gives the same message.
        PageNavigator.tribeJoinPending = false;
        ToastUtils.showToast("当前没有网络，请检查网络设置");
    }

    @Override
    public void onSuccess() {
        PageNavigator.tribeJoinPending = false;
        PageNavigator.openTribeFragment(fragment, tag);
    }
}
