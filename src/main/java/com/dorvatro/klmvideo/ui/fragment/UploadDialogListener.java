package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.entity.LocalVideo;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.manager.UploadManager;

import java.util.List;

class UploadDialogListener implements DialogListener {
    final /* synthetic */ int val$position;
    final /* synthetic */ boolean val$retryEnabled;
    final /* synthetic */ MyUploadFragment this$0;

    UploadDialogListener(MyUploadFragment this$0, boolean z, int i) {
        super();
        this.this$0 = this$0;
        this.val$retryEnabled = z;
        this.val$position = i;
    }

    /**
     * Pauses only the first uploading video. A null or empty list does nothing.
     */
    public void leftClick() {
        UploadManager manager = UploadManager.getInstance();
        List<LocalVideo> mUploadingVideos = manager.getUploadingVideos();
        if (mUploadingVideos != null && mUploadingVideos.size() > 0) {
            manager.pauseUpload(mUploadingVideos.get(0));
        }
    }

    public void rightClick() {
        // Retries the captured position when retry is enabled. Otherwise the manager moves on to
        // the next upload.
        if (this.val$retryEnabled) {
            this.this$0.retryUpload(this.val$position);
        } else {
            UploadManager.getInstance().uploadNext();
        }
    }
}
