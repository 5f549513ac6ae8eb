/*
 * Background job that turns a video and an action name into a click report and sends it through
 * the application bean loader. Any exception, including one from a null video, is swallowed.
 */
package com.dorvatro.klmvideo.base.analytics;

import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogClick;
import com.dorvatro.klmvideo.base.analytics.report.ClickReportRequest;
import com.dorvatro.klmvideo.resultbean.Video;

final class LogClickTask implements Runnable {
    final String action;
    final Video video;

    LogClickTask(String action, Video video) {
        this.action = action;
        this.video = video;
    }

    @Override
    public void run() {
        try {
            //防止重复上报
            if ("click".equals(action) || "autoplay".equals(action)) {
                // Only click and autoplay are de-duplicated. A second event for the same docid as
                // the last reported one is dropped, whichever of the two actions came first; other
                // actions always send.
                if (video.docid.equals(AnalyticsReporter.lastReportedLabel)) {
                    return;
                }
                AnalyticsReporter.lastReportedLabel = video.docid;
            }

            LogClick logClick = new LogClick();
            logClick.cateid = video.labelId;
            logClick.uid = video.sid;
            logClick.refresh = String.valueOf(video.refreshCount);
            logClick.docid = video.docid;
            logClick.itemid = video.videoId;
            logClick.opt = action;
            // Image type is 0 by default; one showType label maps to 2 and the other to 1.
            logClick.img_type = "0";
            if (!TextUtils.isEmpty(video.showType)) {
                if ("大图".equals(video.showType))
                    logClick.img_type = "2";
                if ("小图".equals(video.showType))
                    logClick.img_type = "1";
            }
            logClick.opt_data = String.valueOf(video.threshold);
            logClick.strategy_id = video.st;
            // Blank bucket ids are reported as 0.
            logClick.bucket_id = !TextUtils.isEmpty(video.bk) ? video.bk : "0";

            KLMApplication.getBeanLoader().loadHttp(new ClickReportRequest(logClick));
        } catch (Exception e) {
        }
    }
}
