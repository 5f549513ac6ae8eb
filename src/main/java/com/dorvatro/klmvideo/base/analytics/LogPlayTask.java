/*
 * Background job that sends a play report carrying only the video id through the application bean
 * loader. Any exception, including one from a null video, is silently dropped.
 */
package com.dorvatro.klmvideo.base.analytics;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogPlay;
import com.dorvatro.klmvideo.base.analytics.report.PlayReportRequest;
import com.dorvatro.klmvideo.resultbean.Video;

final class LogPlayTask implements Runnable {
    final Video video;

    LogPlayTask(Video video) {
        this.video = video;
    }

    @Override
    public void run() {
        try {
            LogPlay play = new LogPlay();
            play.videoId = video.videoId;
            KLMApplication.getBeanLoader().loadHttp(new PlayReportRequest(play));
        } catch (Exception e) {
        }
    }
}
