/*
 * Wraps an IMediaPlayer completion listener for the platform MediaPlayer. It hands the listener
 * the KiMediaPlayerAdapter instead of the MediaPlayer that fired, which is ignored.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class CompletionListenerAdapter implements MediaPlayer.OnCompletionListener {
    final KiMediaPlayerAdapter adapter;
    final IMediaPlayer.OnCompletionListener listener;

    CompletionListenerAdapter(KiMediaPlayerAdapter adapter,IMediaPlayer.OnCompletionListener listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.onCompletion(adapter);
    }
}
