/*
 * Media player info listener that ties the start of video rendering to the fragment's pending
 * check on the video view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    final VideoUploadFragment fragment;

    PlayerInfoListener(VideoUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // The pending runnable is posted once frames begin rendering.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            this.fragment.videoView.post(this.fragment.pendingRunnable);
        }

        // Returning false marks the info event as not handled, so any other handling of it still
        // goes on.
        return false;
    }
}
