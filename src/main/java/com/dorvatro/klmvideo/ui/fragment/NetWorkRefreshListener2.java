/*
 * Retries a failed hot-list load by starting the refresh layout's refresh when the error view's
 * refresh button is clicked.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NetWorkRefreshListener2 implements NetWorkErrorView.onRefreshClickListener {
    final HotLoadCallback callback;

    NetWorkRefreshListener2(HotLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNetWorkRefresh() {
        callback.fragment.refreshLayout.onRefresh();
    }
}
