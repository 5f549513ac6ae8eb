/*
 * Reacts to the result of a follow request from the home label page by showing a toast and marking
 * the current topic as followed.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowCallback4 implements DataCallBack {
    final HomeLabelFragment owner;

    FollowCallback4(HomeLabelFragment owner) {
        this.owner = owner;
    }

    public void onSuccess(Object data, boolean isAutoRefresh) {
        BaseResponse response = (BaseResponse) data;
        String toastMsg = "关注成功";
        // When the response code is -20001, the server's message replaces the default success
        // text. The topic is still marked followed afterwards.
        if (response.code == -20001) {
            toastMsg = response.msg;
        }
        ToastUtils.showToast(toastMsg);
        owner.currentTopic.isFollow = true;
    }

    /**
     * A failed follow leaves the topic state unchanged and shows nothing.
     */
    public void onFail() {
    }
}
