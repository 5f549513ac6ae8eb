/*
 * When the topic list scrolls to its end, requests the next page for the stored keyword at the
 * fragment's current offset.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class TopicLoadMoreListener implements OnLoadMoreListener {

    final TopicSearchFragment fragment;

    TopicLoadMoreListener(TopicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestSearch(fragment.keyword);
    }
}
