/*
 * Makes the detail fragment's emoji frame layout visible when this runnable runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final DetailFragment fragment;

    ShowViewRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    public void run() {
        fragment.emojiFrameLayout.setVisibility(View.VISIBLE);
    }
}
