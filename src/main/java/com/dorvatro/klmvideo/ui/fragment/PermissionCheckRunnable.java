/*
 * Resumes LocalVideoFragment's camera with no delay when camera permission is granted, and
 * otherwise asks the fragment to show its permission dialog.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.permission.PermissionChecker;

class PermissionCheckRunnable implements Runnable {
    final LocalVideoFragment fragment;

    PermissionCheckRunnable(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PermissionChecker.checkCameraPermission()) {
            this.fragment.resumeCameraDelayed(0);
        } else {
            this.fragment.showPermissionDialog();
        }
    }
}
