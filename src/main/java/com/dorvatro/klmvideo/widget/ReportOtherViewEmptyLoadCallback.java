/*
 * Load callback for ReportOtherView whose handlers both do nothing, so HTTP and cached results are
 * discarded. It uses the raw ILoadCallback type, so results arrive as Object.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class ReportOtherViewEmptyLoadCallback implements IBeanLoader.ILoadCallback {
    private final ReportOtherView reportOtherView;

    ReportOtherViewEmptyLoadCallback(ReportOtherView reportOtherView){
        this.reportOtherView = reportOtherView;
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {

    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {

    }
}
