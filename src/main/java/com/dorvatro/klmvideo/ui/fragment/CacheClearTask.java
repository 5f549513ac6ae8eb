/*
 * Deletes the cached data directory and the camera cache, video and temp directories through
 * SettingFragment.deleteFiles, then releases VideoCacheProxy resources, all on a KlmThreadPool
 * thread.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.VideoCacheProxy;
import com.dorvatro.klmvideo.widget.camera.glutils.CameraGlUtils;

class CacheClearTask implements Runnable {
    final CacheClearDialogListener listener;

    CacheClearTask(CacheClearDialogListener cacheClearDialogListener) {
        listener = cacheClearDialogListener;
    }

    @Override
    public void run() {
        listener.fragment.deleteFiles(KLMApplication.cacheDataPath, true);
        listener.fragment.deleteFiles(CameraGlUtils.getCacheDirPath(), false);
        listener.fragment.deleteFiles(CameraGlUtils.getVideoPath(), false);
        listener.fragment.deleteFiles(CameraGlUtils.getTempDirPath(), false);
        // Proxy resources are released only after all four deletions have returned.
        VideoCacheProxy.releaseResources();
    }
}
