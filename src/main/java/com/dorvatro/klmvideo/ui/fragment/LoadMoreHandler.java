/*
 * Load-more listener for the hot list. Unless a load is already running, it switches to append
 * mode, advances the page and fetches it.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class LoadMoreHandler implements OnLoadMoreListener {
    final HotFragment fragment;

    LoadMoreHandler(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Skipping while loading stops one fetch from advancing the page twice.
        if (!fragment.loading) {
            fragment.isRefreshMode = false;
            fragment.page++;
            fragment.initData();
        }
    }
}
