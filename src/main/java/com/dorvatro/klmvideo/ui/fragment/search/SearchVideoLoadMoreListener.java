/*
 * When the list reaches its end, asks the fragment for the next page using the shared static
 * keyword and the pageNo left by the last successful answer.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class SearchVideoLoadMoreListener implements OnLoadMoreListener {

    final SearchVideoFragment fragment;

    SearchVideoLoadMoreListener(SearchVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadVideos(SearchVideoFragment.keyword);
    }
}
