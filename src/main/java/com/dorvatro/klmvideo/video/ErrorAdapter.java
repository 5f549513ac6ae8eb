/*
 * Forwards platform MediaPlayer errors to an app-level IMediaPlayer listener, passing the
 * SystemMediaPlayer wrapper and the what/extra codes unchanged.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class ErrorAdapter implements MediaPlayer.OnErrorListener {
    final SystemMediaPlayer systemPlayer;
    final IMediaPlayer.OnErrorListener listener;

    ErrorAdapter(SystemMediaPlayer systemPlayer, IMediaPlayer.OnErrorListener listener) {
        this.systemPlayer = systemPlayer;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // The listener's answer goes straight back to MediaPlayer; returning false makes the
        // platform also call its completion listener.
        return listener.onError(systemPlayer,what,extra);
    }
}
