/*
 * Marks the ReportDialog video's author as followed once a follow request succeeds, then shows a
 * confirmation toast; failure leaves the flag unchanged.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;

class FollowSuccessCallback implements DataCallBack {
    final ReportDialog reportDialog;

    FollowSuccessCallback(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        reportDialog.video.getUser().isFollow = true;
        ToastUtils.showToast("关注成功");
    }

    @Override
    public void onFail() {}
}
