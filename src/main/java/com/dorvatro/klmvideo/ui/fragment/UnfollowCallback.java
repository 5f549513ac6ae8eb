/*
 * Data callback for unfollow requests from VerticalVideoFragment: success shows a confirmation
 * toast whether or not the result came from cache, and failure is silent.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class UnfollowCallback implements DataCallBack {
    final VerticalVideoFragment fragment;

    UnfollowCallback(VerticalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        ToastUtils.showToast("取消关注成功！");
    }
}
