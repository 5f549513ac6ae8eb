/*
 * Asks an AutoPlayDetailFragment to play the item before mLastPosition, e.g. position 3 plays
 * index 2.
 */
package com.dorvatro.klmvideo.ui.fragment;

class PlayPreviousRunnable2 implements Runnable {
    final AutoPlayDetailFragment fragment;

    PlayPreviousRunnable2(AutoPlayDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.play(fragment.mLastPosition - 1);
    }
}
