/*
 * Holds the session id, video id, list index and page number given at construction, and on run()
 * copies them into a LogClick marked "click" and sends it through the application's bean loader as
 * a ClickReportRequest.
 */
package com.dorvatro.klmvideo.base.analytics;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogClick;
import com.dorvatro.klmvideo.base.analytics.report.ClickReportRequest;

/**
 * Sends the click log of a video clicked in a list, with the position it was listed at.
 */
final class ListClickTask implements Runnable {
    /**
     * All four values stay strings exactly as given; the sid is reported in the log's uid field.
     */
    final String sid;
    final String videoId;
    final String index;
    final String pageNo;

    ListClickTask(String sid, String videoId, String index, String pageNo) {
        this.sid = sid;
        this.videoId = videoId;
        this.index = index;
        this.pageNo = pageNo;
    }

    @Override
    public void run() {
        try {
            LogClick logClick = new LogClick();
            logClick.uid = sid;
            logClick.itemid = videoId;
            logClick.opt = "click";
            logClick.index = index;
            logClick.page_no = pageNo;
            // An exception while building or sending is swallowed, so a failed report does not
            // reach the thread running this task.
            KLMApplication.getBeanLoader().loadHttp(new ClickReportRequest(logClick));
        } catch (Exception e) {
        }
    }
}
