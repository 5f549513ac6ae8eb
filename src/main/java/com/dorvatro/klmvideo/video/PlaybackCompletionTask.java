/*
 * Runs when a video finishes playing. It zeroes and reports the saved position, marks the
 * VideoView as completed, hides its controller, notifies the completion listener and releases the
 * stay-awake flag. It then sends end-of-play analytics, resets the play counters and records a
 * new-user play task. When a play goal is reached on the home label screen, it broadcasts task
 * completion.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.analytics.NativeReportingManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;

/**
 * 播放完成
 */
class PlaybackCompletionTask implements Runnable {

    final VideoView videoView;

    PlaybackCompletionTask(VideoView videoView) {
        super();
        this.videoView = videoView;
    }

    public void run() {
        if (videoView.video != null) {
            // The position is cleared before reportPlay, so the finished video is reported at 0.
            videoView.video.currentPosition = 0;
            VideoManager.getInstance().reportPlay(videoView.video);
        }

        videoView.playState = VideoView.STATE_PLAYBACK_COMPLETED;
        if (videoView.mMediaController != null) {
            videoView.mMediaController.hide();
        }

        if (videoView.mOnCompletionListener != null) {
            videoView.mOnCompletionListener.onCompletion(videoView.mMediaPlayer);
        }
        videoView.stayAwake(false);

        if (videoView.video != null) {
        AnalyticsReporter.reportStay(videoView.video, String.valueOf(videoView.video.duration));
        // positionReportOnly is set to the full duration before reportPlayEnd receives the video.
        videoView.video.positionReportOnly = videoView.video.duration;
        NativeReportingManager.reportPlayEnd(videoView.video);
        KlmEventManager.trackPlayFinish(videoView.video.playType, videoView.video.videoId, videoView.video.getUserId(), videoView.getDuration() / 1000,
                videoView.getCurrentPosition() / 1000, videoView.realPlayTime, videoView.playCount, videoView.playTimeMs / 1000,
                videoView.video.cate_1, videoView.video.cate_2, videoView.video.labelId ,videoView.video.st, videoView.video.bk,
                videoView.video.eventIndex, videoView.video.eventPageNo);
        }
        // resetPlayTime comes after trackPlayFinish, so the tracked realPlayTime, playCount and
        // playTimeMs are this play's values.
        videoView.resetPlayTime();

        //观看完一个视频，检测新人任务是否完成
        TaskUtils.recordPlayTask();
        // The broadcast goes out only while HomeLabelFragment is on top of the fragment stack.
        if ((TaskUtils.isOnePlayTaskReached() || TaskUtils.isTenPlayTaskReached()) && FragmentStackManager.getInstance().peekTopFragment() instanceof HomeLabelFragment) {
            CommonUtils.sendFinishTaskBroadcast();
        }
    }
}
