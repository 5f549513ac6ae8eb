/*
 * Turns a retry tap on the network error view into a refresh of the refresh layout of
 * callback.discoverySubFragment.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class RefreshClickListener3 implements NetWorkErrorView.onRefreshClickListener {
    final BeanLoadCallback callback;

    RefreshClickListener3(BeanLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNetWorkRefresh() {
        callback.discoverySubFragment.refreshLayout.onRefresh();
    }
}
