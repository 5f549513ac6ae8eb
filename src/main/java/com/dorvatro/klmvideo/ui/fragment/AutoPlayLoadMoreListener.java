/*
 * Load-more hook for the endless list: each call increments the fragment's mPageNo and then calls
 * its initData to fetch again.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class AutoPlayLoadMoreListener implements OnLoadMoreListener {
    final AutoPlayDetailFragment fragment;

    AutoPlayLoadMoreListener(AutoPlayDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.mPageNo++;
        this.fragment.initData();
    }
}
