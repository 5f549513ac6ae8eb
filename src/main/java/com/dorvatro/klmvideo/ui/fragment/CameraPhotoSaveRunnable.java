/*
 * Deferred task that stores the fragment's retryCount in shared preferences under a fixed key,
 * locks the screen orientation and pauses the camera view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.SPUtils;

class CameraPhotoSaveRunnable implements Runnable {
    final RecordVideoFragment fragment;

    CameraPhotoSaveRunnable(RecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SPUtils.getInstance().put("sp_key_camera_photo", this.fragment.retryCount);
        this.fragment.lockOrientation();
        // The camera view may be absent, and then only the pause is skipped.
        if (this.fragment.cameraView != null) {
            this.fragment.cameraView.onPause();
        }
    }
}
