/*
 * Load-more listener for the attention list: at the end of the list it moves the fragment to the
 * next page and fetches it.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class AttentionLoadMoreListener implements OnLoadMoreListener {
    final AttentionFragment fragment;

    AttentionLoadMoreListener(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Skipped while a load is running, so the page goes up only once per request.
        if (!fragment.loading) {
            fragment.page++;
            fragment.initData();
        }
    }
}
