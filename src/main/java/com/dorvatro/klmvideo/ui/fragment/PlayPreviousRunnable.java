/*
 * Runnable that asks AutoPlayDetailFragment to play the item one position before mLastPosition,
 * reading that field when run rather than when created.
 */
package com.dorvatro.klmvideo.ui.fragment;

class PlayPreviousRunnable implements Runnable {
    final AutoPlayDetailFragment autoPlayDetailFragment;

    PlayPreviousRunnable(AutoPlayDetailFragment autoPlayDetailFragment) {
        super();
        this.autoPlayDetailFragment = autoPlayDetailFragment;
    }

    public void run() {
        this.autoPlayDetailFragment.play(this.autoPlayDetailFragment.mLastPosition - 1);
    }
}
