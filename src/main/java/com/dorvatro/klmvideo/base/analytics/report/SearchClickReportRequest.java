/*
 * Sends a LogSearchResultClick through the BaseReportRequest POST to the log_search_click path.
 */
package com.dorvatro.klmvideo.base.analytics.report;

import com.dorvatro.klmvideo.base.analytics.model.LogSearchResultClick;

public class SearchClickReportRequest extends BaseReportRequest {
    public SearchClickReportRequest(LogSearchResultClick logClick) {
        super(logClick);
    }

    @Override
    public String getUrlPath() {
        return "/log/log_search_click";
    }
}
