/*
 * Handles a player error by reloading the video data when attachedToWindow is false and otherwise
 * calling handlePlayError, then stops the real-play-time updates.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.Logger;

/**
 * 播放错误
 */
class VideoErrorTask implements Runnable {

    final int what;
    final int extra;

    final VideoView videoView;

    VideoErrorTask(VideoView videoView, int what, int extra) {
        super();
        this.videoView = videoView;
        this.what = what;
        this.extra = extra;
    }

    public void run() {
        Logger.debug("devlog", "onError(): code = " + what);

        //重新加载播放
        if (!videoView.attachedToWindow) {
            // Setting the flag before reloading sends the next error to handlePlayError, so there
            // is one reload each time the flag is cleared.
            videoView.attachedToWindow = true;
            videoView.loadVideoData(what, extra);
        } else {
            videoView.handlePlayError(what, extra);
        }

        //停止播放时实时更新 realPlayTime
        videoView.stopUpdateRealPlayTime();

    }
}
