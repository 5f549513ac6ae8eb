/*
 * Forwards platform MediaPlayer buffering-percent updates to an app-level IMediaPlayer listener,
 * handing over the SystemMediaPlayer wrapper instead of the raw MediaPlayer so listeners see only
 * the app's own player interface.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class BufferingUpdateAdapter implements MediaPlayer.OnBufferingUpdateListener {
    final SystemMediaPlayer systemPlayer;
    final IMediaPlayer.OnBufferingUpdateListener listener;

    BufferingUpdateAdapter(SystemMediaPlayer systemPlayer, IMediaPlayer.OnBufferingUpdateListener listener) {
        this.systemPlayer = systemPlayer;
        this.listener = listener;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        listener.onBufferingUpdate(systemPlayer, percent);
    }
}
