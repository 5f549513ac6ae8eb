/*
 * Closes the given dialog when its cancel button is clicked and changes nothing in the detail
 * fragment it holds.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener{

    final DetailInfoFragment fragment;
    final Dialog dialog;

    DialogCancelListener(DetailInfoFragment fragment, Dialog dialog){
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
