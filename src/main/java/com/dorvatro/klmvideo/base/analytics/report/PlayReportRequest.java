/*
 * Sends a LogPlay; its path carries a sessionid query parameter read when the path is built.
 */
package com.dorvatro.klmvideo.base.analytics.report;

import com.dorvatro.klmvideo.base.analytics.model.LogPlay;

public class PlayReportRequest extends BaseReportRequest {
    public PlayReportRequest(LogPlay logPlay) {
        super(logPlay);
    }

    @Override
    public String getUrlPath() {
        return "/log/log_play?sessionid=" + getSessionId();
    }
}
