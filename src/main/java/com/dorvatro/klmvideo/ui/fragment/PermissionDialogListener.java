/*
 * Handles the permission dialog on the recording screen: both buttons close the screen, and the
 * right one first opens the app's system settings page.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.permission.PermissionUtils;

class PermissionDialogListener implements DialogListener {
    final RecordVideoFragment fragment;

    PermissionDialogListener(RecordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void leftClick() {
        this.fragment.handleBackPress();
    }

    @Override
    public void rightClick() {
        PermissionUtils.openAppSettings(this.fragment.activity);
        this.fragment.handleBackPress();
    }
}
