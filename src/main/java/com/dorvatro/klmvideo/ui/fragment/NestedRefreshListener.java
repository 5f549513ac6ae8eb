/*
 * Retries after a network error by calling initData on the fragment held by the given
 * AttFansLoadCallback whenever the error view reports a refresh click.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NestedRefreshListener implements NetWorkErrorView.onRefreshClickListener {
    final AttFansLoadCallback attFansLoadCallback;

    NestedRefreshListener(AttFansLoadCallback attFansLoadCallback) {
        this.attFansLoadCallback = attFansLoadCallback;
    }

    @Override  // com.dorvatro.klmvideo.base.widget.NetWorkErrorView$onRefreshClickListener
    public void onNetWorkRefresh() {
        this.attFansLoadCallback.fragment.initData();
    }
}
