/*
 * Callback for a follow request that shows a success toast whether or not the result came from
 * cache, and does nothing on failure.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowCallback implements DataCallBack {

    final ShareUtils shareUtils;

    FollowCallback(ShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        ToastUtils.showToast("关注成功");
    }
}
