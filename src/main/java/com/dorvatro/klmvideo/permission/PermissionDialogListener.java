/*
 * Button handler for the dialog built by PermissionChecker.showPermissionDialog: the left button
 * does nothing, and the right button opens this app's settings from the main activity.
 */
package com.dorvatro.klmvideo.permission;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.listener.DialogListener;

final class PermissionDialogListener implements DialogListener {

    PermissionDialogListener() {
    }

    @Override
    public void leftClick() {
    }

    @Override
    public void rightClick() {
        PermissionUtils.openAppSettings(KLMApplication.getMainActivity());
    }

}
