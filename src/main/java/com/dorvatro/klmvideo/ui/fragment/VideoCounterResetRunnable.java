/*
 * Resets VerticalVideoFragment's tap counter and last tap time to 0, so the next tap after this
 * runs is counted from zero.
 */
package com.dorvatro.klmvideo.ui.fragment;

class VideoCounterResetRunnable implements Runnable {

    final VerticalVideoFragment fragment;

    VideoCounterResetRunnable(VerticalVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.count = 0;
        fragment.lastTapTime = 0;
    }

}
