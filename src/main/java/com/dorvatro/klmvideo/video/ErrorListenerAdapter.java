/*
 * Forwards platform MediaPlayer errors to an IMediaPlayer listener, with the KiMediaPlayerAdapter
 * as the source. The listener's boolean goes back to MediaPlayer, which calls the completion
 * listener when it is false.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class ErrorListenerAdapter implements MediaPlayer.OnErrorListener {

    final KiMediaPlayerAdapter adapter;
    final IMediaPlayer.OnErrorListener listener;

    ErrorListenerAdapter(KiMediaPlayerAdapter adapter,IMediaPlayer.OnErrorListener listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return listener.onError(adapter,what,extra);
    }
}
