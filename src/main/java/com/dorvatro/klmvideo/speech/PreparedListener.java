/*
 * On the prepared event, stores the video's current system volume in the player's savedVolume,
 * which a later restoreVolume returns to, then starts playback.
 */
package com.dorvatro.klmvideo.speech;

import android.media.MediaPlayer;

import com.dorvatro.klmvideo.video.VideoView;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    private final PrepareRunnable prepareRunnable;

    PreparedListener(PrepareRunnable prepareRunnable) {
        this.prepareRunnable = prepareRunnable;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepareRunnable.audioPlayer.savedVolume = VideoView.getVideoView().getSystemVolume();
        mediaPlayer.start();
    }
}
