/*
 * Shows a toast confirming the unfollow on success and stays silent on failure; the ShareUtils it
 * is given is only stored.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.listener.DataCallBack;

class UnfollowCallback implements DataCallBack {
    final ShareUtils shareUtils;

    UnfollowCallback(ShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    @Override
    public void onSuccess(Object result, boolean hasMore) {
        ToastUtils.showToast("取消关注成功");
    }

    @Override
    public void onFail() {

    }
}
