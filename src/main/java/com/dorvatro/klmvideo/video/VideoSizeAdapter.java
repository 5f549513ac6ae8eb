/*
 * Forwards platform MediaPlayer video-size changes to an app-level IMediaPlayer listener, passing
 * the SystemMediaPlayer wrapper together with the new width and height.
 */
package com.dorvatro.klmvideo.video;

import android.media.MediaPlayer;

class VideoSizeAdapter implements MediaPlayer.OnVideoSizeChangedListener {
    final SystemMediaPlayer systemPlayer;
    final IMediaPlayer.OnVideoSizeChangedListener listener;

    VideoSizeAdapter(SystemMediaPlayer systemPlayer, IMediaPlayer.OnVideoSizeChangedListener listener) {
        this.systemPlayer = systemPlayer;
        this.listener = listener;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        listener.onVideoSizeChanged(systemPlayer,width,height);
    }
}
