/*
 * Load-more hook for the endless list: each call increments the fragment's page and calls
 * initData, leaving lastUserId and lastTopicId as they are.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class LoadMoreListener4 implements OnLoadMoreListener {
    final AttentionFansFragment fragment;

    LoadMoreListener4(AttentionFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.page++;

        this.fragment.initData();
    }
}
