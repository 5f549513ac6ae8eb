/*
 * Sends a LogClick through the BaseReportRequest POST to the log_click path.
 */
package com.dorvatro.klmvideo.base.analytics.report;

import com.dorvatro.klmvideo.base.analytics.model.LogClick;

public class ClickReportRequest extends BaseReportRequest {
    public ClickReportRequest(LogClick logClick) {
        super(logClick);
    }

    @Override
    public String getUrlPath() {
        return "/log/log_click";
    }
}
