/*
 * Click listener that only dismisses the dialog it was built with; the fragment reference is
 * stored but never read here.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DetailInfoFragment fragment;

    CancelDialogClickListener(DetailInfoFragment fragment,Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
