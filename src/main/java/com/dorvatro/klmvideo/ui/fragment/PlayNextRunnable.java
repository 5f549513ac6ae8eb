/*
 * Plays the item after the last one played, at mLastPosition plus one.
 */
package com.dorvatro.klmvideo.ui.fragment;

class PlayNextRunnable implements Runnable {
    final AutoPlayDetailFragment fragment;

    PlayNextRunnable(AutoPlayDetailFragment autoPlayDetailFragment) {
        this.fragment = autoPlayDetailFragment;
    }

    public void run() {
        fragment.play(fragment.mLastPosition + 1);
    }
}
