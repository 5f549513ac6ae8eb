/*
 * Click handler for a dialog's right button that calls the listener's rightClick first and only
 * then passes the dialog to CommonUtils.dismiss, so the callback runs before the dismiss request.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.listener.DialogListener;

//用于右按钮，先回调点击，后dismiss
final class RightClickThenDismissListener implements View.OnClickListener {
    final DialogListener listener;
    final Dialog dialog;

    RightClickThenDismissListener(DialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        listener.rightClick();
        CommonUtils.dismiss(dialog);
    }
}
