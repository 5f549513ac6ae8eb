/*
 * Handles one player info event on the video view, keeping its buffering, play-time and reporting
 * state in step. Buffering start and end bracket a stall: start counts it and stamps the time, and
 * end adds the elapsed time and resumes real-play-time updates. The first rendered frame and each
 * loop restart compute the load time and send play-start reports. After that handling, any event
 * is passed on to the view's own info listener.
 */
package com.dorvatro.klmvideo.video;

import android.os.SystemClock;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.analytics.NativeReportingManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.TaskUtils;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;

class MediaInfoRunnable implements Runnable {
    final VideoView videoView;
    final int what;
    final IMediaPlayer mediaPlayer;
    final int extra;

    MediaInfoRunnable(VideoView videoView, int what, IMediaPlayer mediaPlayer, int extra) {
        this.videoView = videoView;
        this.what = what;
        this.mediaPlayer = mediaPlayer;
        this.extra = extra;
    }

    @Override
    public void run() {
        // With no video bound, nothing is updated and the outer listener is not called either.
        if (videoView.video == null)
            return;
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Logger.debug("orlin", "MEDIA_INFO_BUFFERING_START");
                // Marks the view as loading, pauses real-play-time tracking, counts one more stall
                // and stamps its start for the matching BUFFERING_END.
                videoView.loading = true;
                videoView.stopUpdateRealPlayTime();
                videoView.playCount++;
                videoView.mBufferStartTime = SystemClock.uptimeMillis();
                break;

            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Logger.debug("orlin", "MEDIA_INFO_BUFFERING_END");
                videoView.loading = false;
                // Real-play-time tracking restarts only when the player is actually playing, so a
                // buffer that ends while paused stays stopped.
                if (videoView.mMediaPlayer.isPlaying()) {
                    videoView.startUpdateRealPlayTime();
                }
                // Adds the stall length: a start at 10000 ms and an end at 10750 ms add 750.
                videoView.playTimeMs += SystemClock.uptimeMillis() - videoView.mBufferStartTime;
                break;

            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Logger.debug("orlin", "MEDIA_INFO_VIDEO_RENDERING_START");
                // Load time is measured from prepareTime to the first rendered frame.
                videoView.firstLoadTime = SystemClock.uptimeMillis() - videoView.prepareTime;
                KlmEventManager.trackPlayStart(videoView.video.playType, videoView.video.videoId, videoView.video.getUserId(), videoView.video.cate_1,
                        videoView.video.cate_2, videoView.video.labelId,videoView.video.st,videoView.video.bk, videoView.video.getCurrentQuality(videoView.videoUrl), videoView.firstLoadTime,videoView.video.eventIndex, videoView.video.eventPageNo);
                // Position is divided by 1000 for reporting, so 4500 becomes 4.
                videoView.video.positionReportOnly = videoView.getCurrentPosition() / 1000;
                NativeReportingManager.reportPlayStart(videoView.video);
                AnalyticsReporter.reportPlay(videoView.video);
                videoView.startUpdateRealPlayTime();

                videoView.loading = false;
                // Stall counters are reset after the first frame, so buffering before rendering is
                // not carried into later counts.
                videoView.playTimeMs = 0;
                videoView.playCount = 0;
                videoView.mainHandler.post(new VideoViewPostTask(this));

                break;

            case IMediaPlayer.MEDIA_INFO_LOOP_PLAYBACK_RESTART:
                // Each loop increments pn and reports a fresh play start using the full duration
                // as the position.
                videoView.video.pn++;
                videoView.firstLoadTime = SystemClock.uptimeMillis() - videoView.prepareTime;
                KlmEventManager.trackPlayStart(videoView.video.playType, videoView.video.videoId, videoView.video.getUserId(), videoView.video.cate_1,
                        videoView.video.cate_2, videoView.video.labelId, videoView.video.st, videoView.video.bk,
                        videoView.video.getCurrentQuality(videoView.videoUrl), videoView.firstLoadTime, videoView.video.eventIndex,videoView.video.eventPageNo);
                videoView.video.positionReportOnly = videoView.video.duration;
                NativeReportingManager.reportPlayStart(videoView.video);
                AnalyticsReporter.reportPlay(videoView.video);
                videoView.resetPlayTime();
                videoView.startUpdateRealPlayTime();
                // openingVideo limits play-task recording to the first loop; the flag is cleared
                // afterwards.
                if (videoView.openingVideo) {
                    TaskUtils.recordPlayTask();
                    // The finish-task broadcast goes out only when a one- or ten-play task is
                    // reached while the top fragment is a HomeLabelFragment.
                    if ((TaskUtils.isOnePlayTaskReached() || TaskUtils.isTenPlayTaskReached()) && FragmentStackManager.getInstance().peekTopFragment() instanceof HomeLabelFragment) {

                        CommonUtils.sendFinishTaskBroadcast();
                    }
                    videoView.openingVideo = false;
                }
                break;
        }

        // Runs for every event value, including ones no case handles.
        if (videoView.mOnInfoListener != null) {
            videoView.mOnInfoListener.onInfo(mediaPlayer, what, extra);
        }

    }
}
