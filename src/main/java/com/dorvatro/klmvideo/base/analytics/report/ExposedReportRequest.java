/*
 * Sends a LogExposed, the batch built by reportExposure, to the log_exposed path.
 */
package com.dorvatro.klmvideo.base.analytics.report;

import com.dorvatro.klmvideo.base.analytics.model.LogExposed;

public class ExposedReportRequest extends BaseReportRequest {
    public ExposedReportRequest(LogExposed logExposed) {
        super(logExposed);
    }

    @Override
    public String getUrlPath() {
        return "/log/log_exposed";
    }
}
