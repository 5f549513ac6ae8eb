/*
 * Endless-list hook that increments PersonalVideoFragment.page before calling initData, so the
 * load uses the next page, e.g. page 1 becomes 2.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    final PersonalVideoFragment fragment;

    LoadMoreListener(PersonalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.page++;
        fragment.initData();
    }
}
