/*
 * Sets the media player to loop as soon as it is prepared, so playback starts again from the
 * beginning each time it ends.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.media.MediaPlayer;

class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoUploadFragment fragment;

    LoopingPreparedListener(VideoUploadFragment fragment) {
        this.fragment = fragment;
    }

    public void onPrepared(MediaPlayer player) {
        player.setLooping(true);
    }
}
