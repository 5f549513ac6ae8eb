/*
 * Reports the result of an unfollow request started from UnfollowDialogListener: success shows a
 * confirmation toast, and failure does nothing.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class CancelFollowCallback implements DataCallBack {
    final UnfollowDialogListener unfollowDialogListener;

    CancelFollowCallback(UnfollowDialogListener unfollowDialogListener) {
        this.unfollowDialogListener = unfollowDialogListener;
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        // isCache is ignored, so a cached result also shows the toast.
        ToastUtils.showToast("取消关注成功");
    }

    @Override
    public void onFail() {

    }
}
