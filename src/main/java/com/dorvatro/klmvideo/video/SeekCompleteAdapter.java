/*
 * Forwards the platform MediaPlayer's seek-complete event to an app-level IMediaPlayer listener,
 * passing the SystemMediaPlayer wrapper.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class SeekCompleteAdapter implements MediaPlayer.OnSeekCompleteListener {
    final SystemMediaPlayer systemPlayer;
    final IMediaPlayer.OnSeekCompleteListener listener;

    SeekCompleteAdapter(SystemMediaPlayer systemPlayer, IMediaPlayer.OnSeekCompleteListener listener) {
        this.systemPlayer = systemPlayer;
        this.listener = listener;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        listener.onSeekComplete(systemPlayer);
    }
}
