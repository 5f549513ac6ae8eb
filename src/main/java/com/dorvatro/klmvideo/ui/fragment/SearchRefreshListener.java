/*
 * Pull-to-refresh for the topic list: it resets page to 1, shows the spinner, turns load-more back
 * on and reloads.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class SearchRefreshListener extends SimpleRefreshListener {

    final TopicListFragment fragment;

    SearchRefreshListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.refreshLayout.setRefreshing(true);
        // Turned back on here so paging can start again from page 1.
        fragment.mRecyclerView.setLoadMoreEnable(true);
        fragment.initData();
    }
}
