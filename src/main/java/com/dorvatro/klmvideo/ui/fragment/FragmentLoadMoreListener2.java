/*
 * Load-more listener for the group video list: it increases pageNo and reloads, with no check for
 * a load already running.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class FragmentLoadMoreListener2 implements OnLoadMoreListener {

    final GroupVideoListFragment fragment;

    FragmentLoadMoreListener2(GroupVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.pageNo++;
        fragment.initData();
    }
}
