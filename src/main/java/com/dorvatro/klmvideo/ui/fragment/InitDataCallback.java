/*
 * Data callback for MyUploadFragment that calls initData again after each success while hasMore is
 * true, so loading repeats until it turns false; a failure ends the chain.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DataCallBack;

class InitDataCallback implements DataCallBack {
    final MyUploadFragment fragment;

    InitDataCallback(MyUploadFragment myUploadFragment) {
        this.fragment = myUploadFragment;
    }

    @Override
    public void onSuccess(Object data, boolean isFreshData) {
        if (this.fragment.hasMore) {
            this.fragment.initData();
        }
    }

    @Override
    public void onFail() {
    }
}
