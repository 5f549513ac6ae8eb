/*
 * Retries loading when the network error view's refresh is tapped. It calls initData on the
 * fragment held by the AttentionRecLoadCallback this listener was created with.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class RefreshClickListener4 implements NetWorkErrorView.onRefreshClickListener {
    final AttentionRecLoadCallback loadCallback;

    RefreshClickListener4(AttentionRecLoadCallback attentionRecLoadCallback) {
        loadCallback = attentionRecLoadCallback;
    }

    @Override
    public void onNetWorkRefresh() {
        loadCallback.attentionRecFragment.initData();
    }
}
