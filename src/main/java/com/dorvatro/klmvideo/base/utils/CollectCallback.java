/*
 * Reacts to a collect request: on success it sets the collected flag on the ShareUtils video and
 * shows a toast, and on failure it does nothing.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.listener.DataCallBack;

class CollectCallback implements DataCallBack {

    final ShareUtils shareUtils;

    CollectCallback(ShareUtils shareUtils) {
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
            this.shareUtils.video.isCollection = true;
        }

        ToastUtils.showToast("收藏成功");
    }
}
