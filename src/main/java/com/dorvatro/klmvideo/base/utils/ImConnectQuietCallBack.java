/*
 * Handles a TIMCallBack result without any user-facing message. Both outcomes clear
 * PageNavigator.tribeJoinPending, and success opens the tribe fragment for the stored fragment and
 * tag.
 */
package com.dorvatro.klmvideo.base.utils;

import android.support.v4.app.Fragment;

import com.tencent.imsdk.TIMCallBack;

final class ImConnectQuietCallBack implements TIMCallBack {

    final Fragment fragment;
    final String tag;

    ImConnectQuietCallBack(Fragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void onError(int code, String desc) {
        // Errors are dropped silently, and the code and desc are ignored.
        PageNavigator.tribeJoinPending = false;
    }

    @Override
    public void onSuccess() {
        PageNavigator.tribeJoinPending = false;
        PageNavigator.openTribeFragment(fragment, tag);
    }
}
