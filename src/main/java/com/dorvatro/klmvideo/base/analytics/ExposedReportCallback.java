/*
 * Completion handler for an exposure report upload. It retries failures and then releases
 * AnalyticsReporter's flush state. The retry counter is a one-element array so the creator and
 * this callback share and change the same count.
 */
package com.dorvatro.klmvideo.base.analytics;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.model.LogExposed;
import com.dorvatro.klmvideo.base.analytics.report.ExposedReportRequest;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

final class ExposedReportCallback implements IBeanLoader.ILoadCallback {
    final int[] retryCount;
    final IBeanLoader loader;
    final LogExposed exposed;

    ExposedReportCallback(int[] retryCount, IBeanLoader loader, LogExposed exposed) {
        this.retryCount = retryCount;
        this.loader = loader;
        this.exposed = exposed;
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {
        // The counter is raised before the state check. Starting from 0, the first failure makes
        // it 1, so resends follow failures 1 and 2 and the third failure gives up, for three
        // attempts in all.
        retryCount[0]++;
        if (state == IBeanLoader.LOAD_STATE.LOAD_SUCCESS) {
            retryCount[0] = 0;
            // On success the sent batch is dropped, and exposures buffered during the flush become
            // the next pending batch.
            AnalyticsReporter.pendingExposures.clear();
            AnalyticsReporter.flushing = false;
            AnalyticsReporter.pendingExposures.addAll(AnalyticsReporter.bufferedExposures);
            AnalyticsReporter.bufferedExposures.clear();
        } else {
            Logger.e("tester", " report error : " + retryCount[0]);
            if (retryCount[0] < 3) {
                loader.loadHttp(new ExposedReportRequest(exposed));
            } else {
                // After giving up, pendingExposures is not cleared, so the failed batch stays
                // queued together with the newly buffered items.
                retryCount[0] = 0;
                AnalyticsReporter.flushing = false;
                AnalyticsReporter.pendingExposures.addAll(AnalyticsReporter.bufferedExposures);
                AnalyticsReporter.bufferedExposures.clear();
            }
        }
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {
    }
}
