/*
 * Relays MediaPlayer seek-complete callbacks to an IMediaPlayer listener, substituting the
 * KiMediaPlayerAdapter for the MediaPlayer argument, which is ignored.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class SeekCompleteListenerAdapter implements MediaPlayer.OnSeekCompleteListener {
    final KiMediaPlayerAdapter adapter;
    final IMediaPlayer.OnSeekCompleteListener listener;

    SeekCompleteListenerAdapter(KiMediaPlayerAdapter adapter,IMediaPlayer.OnSeekCompleteListener listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        listener.onSeekComplete(adapter);
    }
}
