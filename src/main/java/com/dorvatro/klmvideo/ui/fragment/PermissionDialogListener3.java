/*
 * Dialog actions for NewJoinFragment: the left button does nothing, and the right button opens
 * this app's system settings page through PermissionUtils.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.listener.DialogListener;
import com.dorvatro.klmvideo.permission.PermissionUtils;

class PermissionDialogListener3 implements DialogListener {
    final NewJoinFragment fragment;

    PermissionDialogListener3(NewJoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        PermissionUtils.openAppSettings(KLMApplication.getMainActivity());
    }
}
