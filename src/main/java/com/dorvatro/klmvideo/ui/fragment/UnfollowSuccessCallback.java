/*
 * Callback for an unfollow request from VerticalVideoFragment. On success, cached or not, it shows
 * a fixed success toast; failures are ignored and the stored fragment is never read.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class UnfollowSuccessCallback implements DataCallBack {
    private final VerticalVideoFragment fragment;

    UnfollowSuccessCallback(VerticalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, boolean isFromCache) {
        ToastUtils.showToast("取消收藏成功！");
    }

    @Override
    public void onFail() {

    }
}
