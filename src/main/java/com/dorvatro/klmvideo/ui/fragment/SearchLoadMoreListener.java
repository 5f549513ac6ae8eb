/*
 * Load-more listener for the topic list: it increases page and reloads through initData, with no
 * check for a load already running.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class SearchLoadMoreListener implements OnLoadMoreListener {

    final TopicListFragment fragment;

    SearchLoadMoreListener(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.initData();
    }
}
