/*
 * Checks the camera and audio recording permissions for the record video page. With both granted
 * it asks the owner to pause the camera with no delay; otherwise it shows the permission dialog.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.permission.PermissionChecker;

class RecordPermissionRunnable implements Runnable {
    final RecordVideoFragment owner;

    RecordPermissionRunnable(RecordVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PermissionChecker.checkCameraPermission() && PermissionChecker.checkRecord()) { // 检测新增录音权限
            owner.pauseCameraDelayed(0);
        } else {
            owner.showPermissionDialog();
        }
    }
}
