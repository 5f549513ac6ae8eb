/*
 * Loader callback that calls refreshData on InterestRecommendFragment when the network load
 * finishes, whatever its state or result; cache completion is ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class RefreshLoadCallback implements IBeanLoader.ILoadCallback {
    final InterestRecommendFragment fragment;

    RefreshLoadCallback(InterestRecommendFragment interestRecommendFragment) {
        this.fragment = interestRecommendFragment;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, Object result) {
        this.fragment.refreshData();
    }
}
