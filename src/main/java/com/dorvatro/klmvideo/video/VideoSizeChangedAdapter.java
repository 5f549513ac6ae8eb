/*
 * Bridges the platform size-change callback to an IMediaPlayer listener.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class VideoSizeChangedAdapter implements MediaPlayer.OnVideoSizeChangedListener {
    private final KiMediaPlayerAdapter owner;
    private final IMediaPlayer.OnVideoSizeChangedListener listener;

    VideoSizeChangedAdapter(KiMediaPlayerAdapter owner,
                            IMediaPlayer.OnVideoSizeChangedListener listener) {
        this.owner = owner;
        this.listener = listener;
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The raw MediaPlayer argument is dropped and the owning adapter is passed instead, so
        // listeners only ever see the IMediaPlayer wrapper.
        listener.onVideoSizeChanged(owner, width, height);
    }
}
