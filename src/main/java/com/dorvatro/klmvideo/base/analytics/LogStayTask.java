/*
 * Background job that reports how long a video was watched. The caller-supplied duration string
 * goes into duration and the video's own length into total, together with ids, image type and
 * bucket. The report goes through the application bean loader, and exceptions are swallowed.
 */
package com.dorvatro.klmvideo.base.analytics;

import android.text.TextUtils;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogStay;
import com.dorvatro.klmvideo.base.analytics.report.StayReportRequest;
import com.dorvatro.klmvideo.resultbean.Video;

final class LogStayTask implements Runnable {
    final Video video;
    final String duration;

    LogStayTask(Video video, String duration) {
        this.video = video;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            LogStay logStay = new LogStay();
            logStay.cateid = video.labelId;
            logStay.uid = video.sid;
            logStay.docid = video.docid;
            logStay.strategy_id =video.st;
            logStay.duration = duration;
            // Defaults to 0; the two showType labels map to 2 and 1, as in LogClickTask.
            logStay.img_type ="0";
            if (!TextUtils.isEmpty(video.showType)) {
                if ("大图".equals(video.showType))
                    logStay.img_type = "2";
                if ("小图".equals(video.showType))
                    logStay.img_type = "1";
            }
            // Blank bucket ids are sent as 0.
            logStay.bucket_id = !TextUtils.isEmpty(video.bk) ? video.bk : "0";
            logStay.total = String.valueOf(video.duration);
            KLMApplication.getBeanLoader().loadHttp(new StayReportRequest(logStay));
        } catch (Exception e) {
        }
    }
}
