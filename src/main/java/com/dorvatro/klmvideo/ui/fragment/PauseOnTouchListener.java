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
            VideoUploadFragment videoUploadFragment = this.videoUploadFragment;
            // Records in playPosition where playback stopped.
            videoUploadFragment.playPosition = videoUploadFragment.videoView.getCurrentPosition();
            // The play button shows while paused.
            this.videoUploadFragment.playButton.setVisibility(View.VISIBLE);
        }
        // Returns false so the touch still passes on to other handlers.
        return false;
    }
}
