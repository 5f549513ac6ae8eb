/*
 * Moves PersonalTrendsFragment to the next page when the endless list asks for more. The page
 * index is raised before initData runs, so that call already sees the new value.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class LoadMoreListener5 implements OnLoadMoreListener {
    final PersonalTrendsFragment personalTrendsFragment;

    LoadMoreListener5(PersonalTrendsFragment personalTrendsFragment) {
        this.personalTrendsFragment = personalTrendsFragment;
    }

    @Override
    public void onLoadMore() {
        personalTrendsFragment.pageIndex = personalTrendsFragment.pageIndex + 1;
        personalTrendsFragment.initData();
    }
}
