/*
 * Reacts to an uncollect request: on success it clears the collected flag on the ShareUtils video
 * and shows a toast, and on failure it does nothing.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.listener.DataCallBack;

class CancelCollectCallback implements DataCallBack {

    final ShareUtils shareUtils;

    CancelCollectCallback(ShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        // The toast still appears when no video is set, and a cached result is handled like a
        // fresh one.
        if (this.shareUtils.video != null) {
            this.shareUtils.video.isCollection = false;
        }

        ToastUtils.showToast("取消收藏成功");
    }
}
