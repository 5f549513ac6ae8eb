/*
 * When the network-error view's refresh is tapped, reloads data on the fragment reached through
 * the given tribe load callback's fragment field.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NetworkRefreshListener2 implements NetWorkErrorView.onRefreshClickListener {

    final TribeLoadCallback  tribeLoadCallback;

    NetworkRefreshListener2(TribeLoadCallback callback) {
        this.tribeLoadCallback = callback;
    }

    @Override
    public void onNetWorkRefresh() {
        this.tribeLoadCallback.fragment.initData();
    }
}
