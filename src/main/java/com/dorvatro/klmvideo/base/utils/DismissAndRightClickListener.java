/*
 * Click handler for a dialog's right button: on click it passes the dialog to CommonUtils.dismiss
 * and then calls the listener's rightClick, so the callback comes after the dismiss request.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.listener.DialogListener;

//同dismiss右按钮
final class DismissAndRightClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogListener listener;

    DismissAndRightClickListener(Dialog dialog, DialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dismiss(dialog);
        listener.rightClick();
    }
}
