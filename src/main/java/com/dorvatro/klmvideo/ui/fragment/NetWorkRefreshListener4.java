/*
 * Retry handler for the network error view. A tap calls onRefresh directly on the refresh layout
 * of the fragment held by the AttentionLoadCallback.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NetWorkRefreshListener4 implements NetWorkErrorView.onRefreshClickListener {
    final AttentionLoadCallback attentionLoadCallback;

    NetWorkRefreshListener4(AttentionLoadCallback attentionLoadCallback) {
        this.attentionLoadCallback = attentionLoadCallback;
    }

    @Override
    public void onNetWorkRefresh() {
        attentionLoadCallback.fragment.refreshLayout.onRefresh();
    }
}
