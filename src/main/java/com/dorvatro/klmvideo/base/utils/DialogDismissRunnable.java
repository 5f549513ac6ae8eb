/*
 * Runnable that dismisses the dialog it was constructed with; run never reads the stored
 * LoginManager.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;

class DialogDismissRunnable implements Runnable {
    final LoginManager loginUtils;
    final Dialog dialog;

    DialogDismissRunnable(LoginManager loginUtils, Dialog dialog) {
        this.loginUtils = loginUtils;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
