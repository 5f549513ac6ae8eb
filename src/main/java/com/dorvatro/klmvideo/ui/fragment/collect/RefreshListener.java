/*
 * Pull-to-refresh restarts the list from page 1: load-more is turned back on, the spinner shown
 * and the items cleared before reloading.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class RefreshListener extends SimpleRefreshListener {
    final MyCollectFragment fragment;

    RefreshListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.recyclerView.setLoadMoreEnable(true);
        fragment.refreshLayout.setRefreshing(true);
        fragment.mData.clear();
        // Set before initData so the request asks for the first page.
        fragment.page = 1;
        fragment.initData();
    }
}
