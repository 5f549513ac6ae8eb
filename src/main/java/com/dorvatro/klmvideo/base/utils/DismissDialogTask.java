/*
 * Wraps a dialog so that running this task dismisses it. The login manager passed in is stored
 * next to the dialog.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;

class DismissDialogTask implements Runnable {
    final LoginManager loginManager;
    final Dialog dialog;

    DismissDialogTask(LoginManager loginManager, Dialog dialog) {
        this.loginManager = loginManager;
        this.dialog = dialog;
    }

    @Override
    public void run() {
            dialog.dismiss();
    }
}
