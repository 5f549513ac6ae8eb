package com.dorvatro.klmvideo.ui.fragment.collect;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses its dialog and nothing else; the fragment it receives is stored
 * but not used in the click.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final DetailInfoFragment fragment;
    final Dialog dialog;
    DismissDialogClickListener (DetailInfoFragment fragment,Dialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
