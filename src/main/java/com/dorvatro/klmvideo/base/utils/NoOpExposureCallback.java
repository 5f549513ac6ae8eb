/*
 * Empty callback that EventReporter.reportExposure installs on the shared loader, so the exposure
 * log's cache and HTTP results are ignored.
 */
package com.dorvatro.klmvideo.base.utils;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

final class NoOpExposureCallback implements IBeanLoader.ILoadCallback {
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {

    }
}
