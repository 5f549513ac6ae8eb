/*
 * Handles the network reply to a request sent from ReportDialog and shows a toast only when it
 * succeeds; cached results are ignored.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class ReportBeanLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final ReportDialog reportDialog;

    ReportBeanLoadCallback(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {}

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {
        // All three conditions must hold: a successful load, a non-null body and a response code
        // of 0; any other code shows nothing.
        if (IBeanLoader.LOAD_STATE.LOAD_SUCCESS == loadState && baseResponse != null && baseResponse.code == 0) {
            ToastUtils.showToast("将减少类似推荐");
        }
    }
}
