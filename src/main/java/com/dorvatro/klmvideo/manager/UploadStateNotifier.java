/*
 * When run, calls uploadStateChanged on UploadManager's uploadCallBack if one is set, and does
 * nothing while it is null.
 */
package com.dorvatro.klmvideo.manager;

import com.dorvatro.klmvideo.base.Logger;

class UploadStateNotifier implements Runnable {
    final UploadManager uploadManager;

    UploadStateNotifier(UploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    @Override
    public void run() {
        if (uploadManager.uploadCallBack != null) {
            Logger.error("callback", "22222222222222");
            uploadManager.uploadCallBack.uploadStateChanged();
        }
    }
}
