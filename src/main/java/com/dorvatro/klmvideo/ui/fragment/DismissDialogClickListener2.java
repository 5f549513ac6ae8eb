/*
 * Click listener that closes DetailFragment's comment popup window, whichever view was clicked.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {
    final DetailFragment detailFragment;

    DismissDialogClickListener2(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        detailFragment.commentPopupWindow.dismiss();
    }
}
