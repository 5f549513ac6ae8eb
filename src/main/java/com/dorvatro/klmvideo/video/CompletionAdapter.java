/*
 * Forwards the platform MediaPlayer's playback-completion event to an app-level IMediaPlayer
 * listener, passing the SystemMediaPlayer wrapper rather than the raw platform player.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class CompletionAdapter implements MediaPlayer.OnCompletionListener {
    final SystemMediaPlayer systemPlayer;
    final IMediaPlayer.OnCompletionListener listener;

    CompletionAdapter(SystemMediaPlayer systemPlayer, IMediaPlayer.OnCompletionListener listener) {
        this.systemPlayer = systemPlayer;
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        listener.onCompletion(systemPlayer);
    }
}
