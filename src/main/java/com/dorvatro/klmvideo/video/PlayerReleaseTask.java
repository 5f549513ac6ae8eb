/*
 * Tears down the video view's player: it resets and releases it, clears the reference, disables
 * orientation handling and shuts down the cache client for the view's clientKey.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.VideoCacheProxy;

class PlayerReleaseTask implements Runnable {
    final VideoView videoView;

    PlayerReleaseTask(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        // The null check means a second run after a release does nothing.
        if (videoView.mMediaPlayer != null) {
            Logger.debug("orlin", "release();");
            // Reset comes before release, and the field is nulled afterwards so no later code
            // reaches the released player.
            videoView.mMediaPlayer.reset();
            videoView.mMediaPlayer.release();
            videoView.mMediaPlayer = null;
            videoView.disableOrientation();
            VideoCacheProxy.shutdownClient(videoView.clientKey);
        }
    }
}
