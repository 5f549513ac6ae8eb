/*
 * Retry callback for the network error view. A refresh tap calls onRefresh directly on the home
 * little-video fragment's refresh layout.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class RefreshClickListener implements NetWorkErrorView.onRefreshClickListener {
    final HomeLittleVideoFragment.RefreshHandler handler;
    final HomeLittleVideoFragment fragment;

    RefreshClickListener(HomeLittleVideoFragment.RefreshHandler refreshHandler, HomeLittleVideoFragment homeLittleVideoFragment) {
        this.handler = refreshHandler;
        this.fragment = homeLittleVideoFragment;
    }

    @Override
    public void onNetWorkRefresh() {
        // The layout is read from the fragment at tap time, so the fragment must have set it by
        // then.
        fragment.refreshLayout.onRefresh();
    }
}
