/*
 * Retry button on MyAttentionFragment's error view. It calls refreshLayout.onRefresh instead of
 * loading directly.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class RetryClickListener implements NetWorkErrorView.onRefreshClickListener {

    final MyAttentionFragment fragment;

    RetryClickListener(MyAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetWorkRefresh() {
        fragment.refreshLayout.onRefresh();
    }

}
