/*
 * Dismisses the dialog it was built with when its close control is clicked, leaving the detail
 * fragment untouched.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener{

    final DetailInfoFragment fragment;
    final Dialog dialog;

    DialogCloseListener(DetailInfoFragment fragment, Dialog dialog){
        this.fragment=fragment;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
