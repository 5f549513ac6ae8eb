/*
 * Once the ad video is prepared, mutes it and attaches the info listener that clears the view's
 * background when rendering starts.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final SplashActivity activity;

    VideoPreparedListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setVolume(0, 0);
        mp.setOnInfoListener(new VideoInfoListener(this));
    }
}
