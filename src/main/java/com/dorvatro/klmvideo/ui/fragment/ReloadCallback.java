/*
 * Data callback that, on success and while the upload fragment reports more data, calls its
 * initData again; failures are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DataCallBack;

class ReloadCallback implements DataCallBack {
    final MyUploadFragment fragment;

    ReloadCallback(MyUploadFragment myUploadFragment) {
        this.fragment = myUploadFragment;
    }

    public void onFail() {
    }

    public void onSuccess(Object object, boolean flag) {
        if (this.fragment.hasMore) {
            this.fragment.initData();
        }
    }
}
