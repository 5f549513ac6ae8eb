/*
 * Pull-to-refresh handler for AttentionFragment: it shows the loading view only when the list is
 * empty, scrolls to the top, resets page to 1, calls initData, then clears needRefresh.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class EndlessRefreshListener2 extends SimpleRefreshListener {
    final AttentionFragment attentionFragment;

    EndlessRefreshListener2(AttentionFragment attentionFragment) {
        this.attentionFragment = attentionFragment;
    }

    @Override
    public void onRefresh() {
        if(attentionFragment.mData.size() == 0) {
            attentionFragment.showLoading();
        }
        attentionFragment.mRecyclerView.scrollToPosition(0);
        attentionFragment.page = 1;
        attentionFragment.initData();
        attentionFragment.needRefresh = false;
    }
}
