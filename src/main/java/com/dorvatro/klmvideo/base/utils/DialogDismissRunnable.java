package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;

/**
 * Dismisses the dialog when run and does nothing else.
 */
class DialogDismissRunnable implements Runnable {
    final LoginUtils loginUtils;
    final Dialog dialog;

    DialogDismissRunnable(LoginUtils loginUtils, Dialog dialog) {
        this.loginUtils = loginUtils;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
