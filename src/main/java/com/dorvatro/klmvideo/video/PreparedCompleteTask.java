/*
 * Main-thread step posted by PreparedPlaybackTask that passes the VideoView's current player to
 * its prepared listener, doing nothing when no listener is set.
 */
package com.dorvatro.klmvideo.video;

class PreparedCompleteTask implements Runnable {

    final PreparedPlaybackTask playbackTask;

    PreparedCompleteTask(PreparedPlaybackTask preparedPlaybackTask) {
        playbackTask = preparedPlaybackTask;
    }

    public void run() {
        if (playbackTask.videoView.mOnPreparedListener != null) {
            playbackTask.videoView.mOnPreparedListener.onPrepared(playbackTask.videoView.mMediaPlayer);
        }
    }
}
