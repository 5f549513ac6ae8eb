/*
 * When the dialog's OK button is clicked it only dismisses that dialog; no value from the dialog
 * reaches the detail fragment.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.view.View;

class DialogOkListener implements View.OnClickListener{

    final DetailInfoFragment fragment;
    final Dialog dialog;

    DialogOkListener(DetailInfoFragment fragment, Dialog dialog){
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
