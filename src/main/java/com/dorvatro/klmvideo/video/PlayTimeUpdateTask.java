/*
 * Self-repeating one-second tick for a playing VideoView. Each run reports the video to
 * ChestManager, bumps realPlayTime and withdrawCount, and saves the withdraw time. It fires the
 * valid-play reports when realPlayTime reaches the threshold, calls onShowComment from the fifth
 * tick on, and reposts itself.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.manager.ChestManager;

/**
 * 播放时间相关任务
 */
class PlayTimeUpdateTask implements Runnable {

    final VideoView videoView;

    PlayTimeUpdateTask(VideoView videoView) {
        super();
        this.videoView = videoView;
    }

    @Override
    public void run() {
        ChestManager.getInstance().onVideoWatched(videoView.video);
        videoView.realPlayTime++;
        videoView.withdrawCount++;
        videoView.saveWithdrawTime();

        // Equality makes the reports and onRealPlay fire on one tick only: threshold 10 fires on
        // the tenth run, and threshold 0 turns them off.
        if (videoView.video != null && videoView.video.threshold != 0 && videoView.video.threshold == videoView.realPlayTime) {
            AnalyticsReporter.reportSearchClick(videoView.video, "autoplay");
            KlmEventManager.trackPlayValid(videoView.video.playType, videoView.video.videoId, videoView.video.getUserId(), videoView.video.cate_1,
                    videoView.video.cate_2, videoView.video.labelId, videoView.video.st, videoView.video.bk,
                    videoView.video.getCurrentQuality(videoView.getVideoUrl())
                    , videoView.video.eventIndex, videoView.video.eventPageNo);
            if (videoView.mCallBack != null) {
                videoView.mCallBack.onRealPlay(videoView.video);
            }
        }
        // Unlike the threshold check, this fires on every tick from the fifth on for non-paid
        // videos.
        if (videoView.realPlayTime >= 5 && videoView.video != null && !videoView.video.isPay()) {
            videoView.showCommentCallBack.onShowComment();
        }
        // The loop keeps running until this runnable is removed from the view's queue.
        videoView.postDelayed(this, 1000);
    }
}
