/*
 * On a load-more request from the endless list, advances the sub-fragment's page index by one and
 * then calls its initData.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class LoadMoreListener3 implements OnLoadMoreListener {
    final DiscoverySubFragment fragment;

    LoadMoreListener3(DiscoverySubFragment discoveryRecordFragment) {
        this.fragment = discoveryRecordFragment;
    }

    public void onLoadMore() {
        fragment.pageIndex = fragment.pageIndex + 1;
        fragment.initData();
    }
}
