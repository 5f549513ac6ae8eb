/*
 * Data callback for a follow request from the home label fragment, reacting only to the outcome.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

/**
 * A successful follow shows the "followed" toast. Failure is silent.
 */
class FollowSuccessCallBack implements DataCallBack {
    final HomeLabelFragment fragment;

    FollowSuccessCallBack(HomeLabelFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both arguments are ignored, so every success shows the same toast.
     */
    public void onSuccess(Object result, boolean isAutoRefresh) {
        ToastUtils.showToast("关注成功！");
    }

    public void onFail() {
    }
}
