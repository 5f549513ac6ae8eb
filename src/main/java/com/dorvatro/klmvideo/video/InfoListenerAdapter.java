/*
 * Passes MediaPlayer info events, with their what and extra codes unchanged, to an IMediaPlayer
 * listener as coming from the KiMediaPlayerAdapter. The listener's return value tells MediaPlayer
 * whether the event was handled.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class InfoListenerAdapter implements MediaPlayer.OnInfoListener {
    final KiMediaPlayerAdapter adapter;
    final IMediaPlayer.OnInfoListener listener;

    InfoListenerAdapter(KiMediaPlayerAdapter adapter,IMediaPlayer.OnInfoListener listener){
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return listener.onInfo(adapter,what,extra);
    }
}
