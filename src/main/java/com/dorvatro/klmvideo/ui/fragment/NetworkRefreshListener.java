/*
 * Retry handler for the network error view. A tap starts a refresh on the refresh layout of the
 * fragment held by the given HomeLabelLoadCallback, using that layout's normal refresh path.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NetworkRefreshListener implements NetWorkErrorView.onRefreshClickListener {
    final HomeLabelLoadCallback homeLabelLoadCallback;

    NetworkRefreshListener(HomeLabelLoadCallback homeLabelLoadCallback) {
        this.homeLabelLoadCallback = homeLabelLoadCallback;
    }

    @Override
    public void onNetWorkRefresh() {
        homeLabelLoadCallback.fragment.refreshLayout.onRefresh();
    }
}
