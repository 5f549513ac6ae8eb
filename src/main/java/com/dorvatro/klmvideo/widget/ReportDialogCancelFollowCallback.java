/*
 * Shows an unfollow confirmation toast whenever the request succeeds, for any result and whether
 * or not it came from cache; failure is silent.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class ReportDialogCancelFollowCallback implements DataCallBack {
    final ReportDialog reportDialog;

    ReportDialogCancelFollowCallback(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        ToastUtils.showToast("取消关注成功");
    }

    @Override
    public void onFail() {}
}
