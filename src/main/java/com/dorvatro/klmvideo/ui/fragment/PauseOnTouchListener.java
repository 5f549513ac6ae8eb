/*
 * Touch listener on the upload preview that pauses playback and saves the position, so the preview
 * can resume from the same point.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class PauseOnTouchListener implements View.OnTouchListener {
    final VideoUploadFragment videoUploadFragment;

    PauseOnTouchListener(VideoUploadFragment videoUploadFragment) {
        this.videoUploadFragment = videoUploadFragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (this.videoUploadFragment.videoView.isPlaying()) {
            this.videoUploadFragment.videoView.pause();
            this.videoUploadFragment.playPosition = this.videoUploadFragment.videoView.getCurrentPosition();
            // The play button shows while paused.
            this.videoUploadFragment.playButton.setVisibility(View.VISIBLE);
        }
        // Returns false, so the touch still reaches the view; when nothing is playing, the touch
        // changes nothing.
        return false;
    }
}
