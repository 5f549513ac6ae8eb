/*
 * Sends a LogStay; like the play request, its path appends the current session id as sessionid.
 */
package com.dorvatro.klmvideo.base.analytics.report;

import com.dorvatro.klmvideo.base.analytics.model.LogStay;

/**
 * 该类用于上报『log_stay』类型的文档。
 */
public class StayReportRequest extends BaseReportRequest {

    public StayReportRequest(LogStay logStay) {
        super(logStay);
    }

    @Override
    public String getUrlPath() {
        return "/log/log_stay?sessionid=" + getSessionId();
    }
}
