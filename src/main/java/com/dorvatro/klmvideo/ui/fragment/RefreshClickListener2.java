/*
 * Retry button handler for the network error view set up by NewsLoadCallback; it reruns the owning
 * fragment's initData.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class RefreshClickListener2 implements NetWorkErrorView.onRefreshClickListener {
    final NewsLoadCallback callback;

    RefreshClickListener2(NewsLoadCallback newsLoadCallback) {
        callback = newsLoadCallback;
    }

    @Override
    public void onNetWorkRefresh() {
        callback.fragment.initData();
    }
}
