/*
 * Resumes the recording fragment's camera. The orientation is locked while the record button's
 * angle is positive and unlocked at zero. The camera view is then shown, and the photo mode is
 * reloaded from preferences (default 0) into CameraGLView and retryCount before the camera view's
 * onResume is called.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.widget.camera.capture.CameraGLView;

class CameraResumeRunnable implements Runnable {
    final RecordVideoFragment fragment;

    CameraResumeRunnable(RecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // With a null button or a negative angle, neither branch runs and the orientation stays as
        // it is.
        if (this.fragment.recordButton != null && this.fragment.recordButton.getAngle() > 0.0F) {
            this.fragment.lockOrientation();
        } else if (this.fragment.recordButton != null && this.fragment.recordButton.getAngle() == 0.0F) {
            this.fragment.unlockOrientation();
        }

        this.fragment.cameraView.setVisibility(View.VISIBLE);
        CameraGLView.cameraPhotoMode = SPUtils.getInstance().getInt("sp_key_camera_photo", 0);
        this.fragment.retryCount = CameraGLView.cameraPhotoMode;
        this.fragment.cameraView.onResume();
    }
}
