/*
 * Raw load callback holding a ReportDialog; it accepts cache and network completions without
 * reading the state or the result.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class ReportDialogLoadCallback implements IBeanLoader.ILoadCallback {
    final ReportDialog reportDialog;

    ReportDialogLoadCallback(ReportDialog reportDialog) {
        this.reportDialog = reportDialog;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {

    }

}
