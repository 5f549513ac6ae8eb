/*
 * Handles playback errors of the splash ad video.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.media.MediaPlayer;

import com.dorvatro.klmvideo.base.utils.KlmThreadPool;

/**
 * 广告视频播放出错时删除本地缓存的视频
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final SplashActivity activity;
    final String videoPath;

    VideoErrorListener(SplashActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Deletion runs on the thread pool, keeping file work off the main thread; returning false
        // makes MediaPlayer call its completion listener, if one is set.
        KlmThreadPool.run(new DeleteAdVideoRunnable(this));
        return false;
    }
}
