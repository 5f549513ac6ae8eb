/*
 * Moves on from the splash screen with no delay as soon as the ad video finishes playing.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final SplashActivity activity;

    VideoCompletionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.scheduleJump(0);
    }
}
