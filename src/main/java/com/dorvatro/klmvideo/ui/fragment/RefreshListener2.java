/*
 * Pull-to-refresh listener for my uploads. It resets the cursor to "0" and the page to 1, flags a
 * refresh, re-enables load-more, shows the spinner, clears the data and reloads.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class RefreshListener2 extends SimpleRefreshListener {
    final MyUploadFragment fragment;
    RefreshListener2(MyUploadFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onRefresh() {
        fragment.cursor = "0";
        fragment.page = 1;
        fragment.needRefresh = true;
        fragment.mRecyclerView.setLoadMoreEnable(true);
        fragment.refreshLayout.setRefreshing(true);
        // Clearing before initData means the reload fills an empty list instead of appending.
        fragment.mData.clear();
        fragment.initData();
    }
}
