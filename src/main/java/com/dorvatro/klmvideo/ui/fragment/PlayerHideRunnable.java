/*
 * Check on the video view that hides the choose-video view once playback is under way, or tries
 * again shortly.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class PlayerHideRunnable implements Runnable {
    final VideoUploadFragment fragment;

    PlayerHideRunnable(VideoUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.videoView.getCurrentPosition() > 0 && this.fragment.videoView.isPlaying()) {
            this.fragment.chooseVideoView.setVisibility(View.GONE);
        } else {
            // Not playing past position 0 yet: the fragment's pendingRunnable is posted again with
            // a 10 ms delay.
            this.fragment.videoView.postDelayed(this.fragment.pendingRunnable, 10L);
        }
    }
}
