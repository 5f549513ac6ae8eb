/*
 * Forwards the platform MediaPlayer's prepared event to an app-level IMediaPlayer listener,
 * passing the SystemMediaPlayer wrapper.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class PreparedAdapter implements MediaPlayer.OnPreparedListener {
    final SystemMediaPlayer systemPlayer;
    final IMediaPlayer.OnPreparedListener listener;

    PreparedAdapter(SystemMediaPlayer systemPlayer, IMediaPlayer.OnPreparedListener listener) {
        this.systemPlayer = systemPlayer;
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        listener.onPrepared(systemPlayer);
    }
}
