/*
 * Sends a LogLocation from reportLocation through the base POST to the log_location path.
 */
package com.dorvatro.klmvideo.base.analytics.report;

import com.dorvatro.klmvideo.base.analytics.model.LogLocation;

public class LocationReportRequest extends BaseReportRequest {

    public LocationReportRequest(LogLocation logLocation) {
        super(logLocation);
    }

    @Override
    public String getUrlPath() {
        return "/log/log_location";
    }
}
