/*
 * Click handler for a dialog's right button that first hands the dialog to CommonUtils.dismiss and
 * only then calls the listener's rightClick; swapping the two calls changes which one runs first.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.listener.DialogListener;

//用于右按钮先dismiss之后回调点击
final class DismissThenRightClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogListener listener;

    DismissThenRightClickListener(Dialog dialog, DialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        CommonUtils.dismiss(dialog);
        listener.rightClick();
    }
}
