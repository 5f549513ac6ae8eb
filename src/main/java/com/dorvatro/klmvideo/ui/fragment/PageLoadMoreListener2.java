/*
 * Load-more handler for HomeLabelFragment. It clears isRefresh, advances pageNo by one and then
 * calls initData, so the first scroll to the end moves page 1 to page 2.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class PageLoadMoreListener2 implements OnLoadMoreListener {
    final HomeLabelFragment homeLabelFragment;

    PageLoadMoreListener2(HomeLabelFragment homeLabelFragment) {
        this.homeLabelFragment = homeLabelFragment;
    }

    @Override
    public void onLoadMore() {
        homeLabelFragment.isRefresh = false;
        homeLabelFragment.pageNo++;
        homeLabelFragment.initData();
    }
}
