/*
 * Runnable for DetailFragment that hides the emoji panel, shows the real edit layout and then
 * calls onStateChanged(true) on the fragment's activity.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class ShowContentRunnable implements Runnable {
    final DetailFragment detailFragment;

    ShowContentRunnable(DetailFragment detailFragment) {
        super();
        this.detailFragment = detailFragment;
    }

    public void run() {
        this.detailFragment.emojiFrameLayout.setVisibility(View.GONE);
        this.detailFragment.realEditLayout.setVisibility(View.VISIBLE);
        this.detailFragment.activity.onStateChanged(true);
    }
}
