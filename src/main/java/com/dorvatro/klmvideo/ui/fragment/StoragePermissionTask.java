/*
 * Runnable for VideoUploadFragment that checks the WRITE_EXTERNAL_STORAGE permission through
 * CommonUtils.checkPermission, passing the fragment, the main activity and 2. When the check
 * passes, it runs a RefreshRunnable3 on KlmThreadPool.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.KlmThreadPool;

class StoragePermissionTask implements Runnable {
    final VideoUploadFragment videoUploadFragment;

    StoragePermissionTask(VideoUploadFragment videoUploadFragment) {
        super();
        this.videoUploadFragment = videoUploadFragment;
    }

    public void run() {
        // When the check returns false, nothing further happens here.
        if (CommonUtils.checkPermission(this.videoUploadFragment, KLMApplication.getMainActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 2)) {
            KlmThreadPool.run(new RefreshRunnable3(this));
        }
    }
}
