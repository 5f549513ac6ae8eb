/*
 * Pages HomeLittleVideoFragment forward: each load-more request raises pageNo by one before
 * calling initData, e.g. from 1 to 2.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class FragmentLoadMoreListener implements OnLoadMoreListener {

    final HomeLittleVideoFragment fragment;

    FragmentLoadMoreListener(HomeLittleVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        fragment.pageNo++;
        fragment.initData();
    }

}
