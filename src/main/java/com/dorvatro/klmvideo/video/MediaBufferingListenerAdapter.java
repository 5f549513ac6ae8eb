/*
 * Adapts the platform MediaPlayer buffering callback to an IMediaPlayer listener, passing the
 * wrapping KiMediaPlayerAdapter instead of the raw player and the percentage unchanged.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class MediaBufferingListenerAdapter implements MediaPlayer.OnBufferingUpdateListener {
    final KiMediaPlayerAdapter player;
    final IMediaPlayer.OnBufferingUpdateListener listener;

    MediaBufferingListenerAdapter(KiMediaPlayerAdapter player, IMediaPlayer.OnBufferingUpdateListener listener) {
        this.player = player;
        this.listener = listener;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        listener.onBufferingUpdate(player, percent);
    }
}
