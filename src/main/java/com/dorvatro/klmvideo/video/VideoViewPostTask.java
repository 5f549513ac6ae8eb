/*
 * Runnable that calls onVideoViewStart on the VideoView's danmakuCallBack, reading the callback
 * when it runs and skipping the call if it is null.
 */
package com.dorvatro.klmvideo.video;

/**
 * 视频播放开始回调
 */
class VideoViewPostTask implements Runnable {

    final MediaInfoRunnable mediaInfoRunnable;

    VideoViewPostTask(MediaInfoRunnable mediaInfoRunnable) {
        super();
        this.mediaInfoRunnable = mediaInfoRunnable;
    }

    public void run() {
        if (mediaInfoRunnable.videoView.danmakuCallBack != null) {
              mediaInfoRunnable.videoView.danmakuCallBack.onVideoViewStart();
            }
    }
}
