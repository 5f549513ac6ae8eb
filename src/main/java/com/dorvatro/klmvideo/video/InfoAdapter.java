/*
 * Forwards platform MediaPlayer info events to an app-level IMediaPlayer listener, passing the
 * SystemMediaPlayer wrapper and the what/extra codes.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class InfoAdapter implements MediaPlayer.OnInfoListener {
    final SystemMediaPlayer systemPlayer;
    final IMediaPlayer.OnInfoListener listener;

    InfoAdapter(SystemMediaPlayer systemPlayer, IMediaPlayer.OnInfoListener listener) {
        this.systemPlayer = systemPlayer;
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The listener's boolean result is returned to MediaPlayer unchanged.
        return listener.onInfo(systemPlayer,what,extra);
    }
}
