package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.KlmThreadPool;

class StoragePermissionTask implements Runnable {
    final /* synthetic */ VideoUploadFragment this$0;

    StoragePermissionTask(VideoUploadFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void run() {
        // The refresh runs on the thread pool, and only when this check returns true.
        if (CommonUtils.checkPermission(this.this$0, KLMApplication.getMainActivity(), "android.permission.WRITE_EXTERNAL_STORAGE", 2)) {
            KlmThreadPool.run(new RefreshRunnable3(this));
        }
    }
}
