/*
 * Background job that copies a search result click into a report and sends it through the
 * application bean loader. The click carries a user id, click id, result page and position, and
 * any exception is discarded.
 */
package com.dorvatro.klmvideo.base.analytics;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.analytics.model.LogSearchResultClick;
import com.dorvatro.klmvideo.base.analytics.report.SearchClickReportRequest;

final class SearchClickTask implements Runnable {

    final String uid;
    final String clickId;
    final String page;
    final String pos;

    /**
     * All four values are stored as given; nothing is checked or converted here.
     */
    SearchClickTask(String uid, String clickId, String page, String pos) {
        this.uid = uid;
        this.clickId = clickId;
        this.page = page;
        this.pos = pos;
    }

    @Override
    public void run() {
        try {
            LogSearchResultClick logClick = new LogSearchResultClick();
            logClick.uid = uid;
            logClick.click_id = clickId;
            logClick.page = page;
            logClick.pos = pos;
            KLMApplication.getBeanLoader().loadHttp(new SearchClickReportRequest(logClick));
        } catch (Exception e) {
        }
    }
}
