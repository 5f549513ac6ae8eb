/*
 * Supplies a load callback tied to a UserReportOtherView whose cache-complete and HTTP-complete
 * handlers both do nothing, so whatever either load path returns is dropped.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class EmptyLoadCallback2 implements IBeanLoader.ILoadCallback{
    final UserReportOtherView userReportOtherView;

    EmptyLoadCallback2(UserReportOtherView view) {
        userReportOtherView = view;
    }
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {

    }
}
