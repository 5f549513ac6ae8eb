/*
 * After a successful reload request, restarts the fragment's list from page 1; a failure is
 * ignored.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.listener.DataCallBack;

class ReloadCallback implements DataCallBack {
    final RetryDialogListener dialogListener;

    ReloadCallback(RetryDialogListener dialogListener){
        this.dialogListener = dialogListener;
    }
    @Override
    public void onFail() {
    }

    @Override
    public void onSuccess(Object result, boolean isCache) {
        // page must be 1 before initData so the first page is fetched.
        dialogListener.fragment.page = 1;
        dialogListener.fragment.initData();
    }
}
