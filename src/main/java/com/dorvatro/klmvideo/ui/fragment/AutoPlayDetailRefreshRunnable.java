/*
 * Deferred task that hides the fragment's current item view by passing mCurrentItemView to
 * setViewVisible with false.
 */
package com.dorvatro.klmvideo.ui.fragment;

class AutoPlayDetailRefreshRunnable implements Runnable {
    final AutoPlayDetailFragment fragment;

    AutoPlayDetailRefreshRunnable(AutoPlayDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.setViewVisible(this.fragment.mCurrentItemView, false);
    }
}
