/*
 * Load callback for a report request that thanks the user once the HTTP call completes; cached
 * results are ignored.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class ReportThanksCallback implements IBeanLoader.ILoadCallback {
    final ReportClickListener reportClickListener;

    ReportThanksCallback(ReportClickListener reportClickListener) {
        this.reportClickListener = reportClickListener;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {
        // No implementation.
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {
        // Shown for every load state, including failures, since the state is not checked.
        ToastUtils.showToast("感谢您的举报");
    }
}
