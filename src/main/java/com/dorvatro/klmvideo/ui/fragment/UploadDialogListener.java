/*
 * Dialog callback for MyUploadFragment's upload prompt. The left button pauses the first video in
 * UploadManager's uploading list, if there is one. The right button retries the upload at the
 * stored position when retryEnabled is set, and otherwise asks UploadManager to start the next
 * upload.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.UploadManager;

import java.util.List;

class UploadDialogListener implements DialogListener {
    final int position;
    final boolean retryEnabled;
    final MyUploadFragment myUploadFragment;

    UploadDialogListener(MyUploadFragment myUploadFragment, boolean retryEnabled, int position) {
        super();
        this.myUploadFragment = myUploadFragment;
        this.retryEnabled = retryEnabled;
        this.position = position;
    }

    public void leftClick() {
        UploadManager manager = UploadManager.getInstance();
        List<LocalVideo> mUploadingVideos = manager.getUploadingVideos();
        // Only the first uploading video is paused; a null or empty list makes this a no-op.
        if (mUploadingVideos != null && mUploadingVideos.size() > 0) {
            manager.pauseUpload(mUploadingVideos.get(0));
        }
    }

    public void rightClick() {
        if (this.retryEnabled) {
            this.myUploadFragment.retryUpload(this.position);
        } else {
            UploadManager.getInstance().uploadNext();
        }
    }
}
