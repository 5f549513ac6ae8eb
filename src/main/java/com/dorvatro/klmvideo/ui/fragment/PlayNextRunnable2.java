/*
 * Asks an AutoPlayDetailFragment to play the item after mLastPosition, e.g. position 3 plays index
 * 4.
 */
package com.dorvatro.klmvideo.ui.fragment;

class PlayNextRunnable2 implements Runnable {
    final AutoPlayDetailFragment fragment;

    PlayNextRunnable2(AutoPlayDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.play(fragment.mLastPosition + 1);
    }
}
