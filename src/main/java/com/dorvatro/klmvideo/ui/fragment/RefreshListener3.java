/*
 * Pull-to-refresh listener for DiscoverySubFragment that shows the spinner, rewinds paging and
 * reloads through initData.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class RefreshListener3 extends SimpleRefreshListener {
    final DiscoverySubFragment discoverySubFragment;

    RefreshListener3(DiscoverySubFragment discoverySubFragment) {
        this.discoverySubFragment = discoverySubFragment;
    }

    @Override
    public void onRefresh() {
        discoverySubFragment.refreshLayout.setRefreshing(true);
        // Resetting pageIndex to 1 and lastId to 0 makes initData start from the first page
        // instead of continuing after the last loaded item.
        discoverySubFragment.pageIndex = 1;
        discoverySubFragment.lastId = 0L;
        discoverySubFragment.initData();
    }
}
