/*
 * Closes the DetailInfoFragment photo popup and does nothing else.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DetailInfoFragment fragment;
    DismissClickListener(DetailInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.photoPopup.dismiss();
    }
}
