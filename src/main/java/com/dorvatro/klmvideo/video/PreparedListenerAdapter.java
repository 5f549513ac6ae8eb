/*
 * Relays the platform prepared callback to an IMediaPlayer listener, giving it the
 * KiMediaPlayerAdapter in place of the MediaPlayer argument, which is ignored.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class PreparedListenerAdapter implements MediaPlayer.OnPreparedListener {
    final KiMediaPlayerAdapter adapter;
    final IMediaPlayer.OnPreparedListener listener;

    PreparedListenerAdapter(KiMediaPlayerAdapter adapter,IMediaPlayer.OnPreparedListener listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.onPrepared(adapter);
    }
}
