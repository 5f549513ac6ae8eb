/*
 * Sends a LogShow through the BaseReportRequest POST to the log_show path.
 */
package com.dorvatro.klmvideo.base.analytics.report;

import com.dorvatro.klmvideo.base.analytics.model.LogShow;

public class ShowReportRequest extends BaseReportRequest {
    public ShowReportRequest(LogShow logShow) {
        super(logShow);
    }

    @Override
    public String getUrlPath() {
        return "/log/log_show";
    }
}
