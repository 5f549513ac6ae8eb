/*
 * Handles the permission prompt in LocalVideoFragment. Both buttons leave the screen through
 * handleBackPress. The right button first opens the app's system settings page using the
 * fragment's activity.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.permission.PermissionUtils;

class PermissionDialogListener2 implements DialogListener {
    final LocalVideoFragment localVideoFragment;

    PermissionDialogListener2(LocalVideoFragment localVideoFragment) {
        this.localVideoFragment = localVideoFragment;
    }

    @Override
    public void leftClick() {
        localVideoFragment.handleBackPress();
    }

    @Override
    public void rightClick() {
        PermissionUtils.openAppSettings(localVideoFragment.activity);
        localVideoFragment.handleBackPress();
    }
}
