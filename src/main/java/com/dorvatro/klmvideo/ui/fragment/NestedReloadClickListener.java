/*
 * Retries the discovery load when the network error view's refresh is tapped, by calling initData
 * on the fragment held by the DiscoveryLoadCallback.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NestedReloadClickListener implements NetWorkErrorView.onRefreshClickListener {
    private final DiscoveryLoadCallback loadCallback;

    NestedReloadClickListener(DiscoveryLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onNetWorkRefresh() {
        loadCallback.fragment.initData();
    }
}
