package com.dorvatro.klmvideo.ui.fragment.collect;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

/**
 * When the network error view's refresh is tapped, it hides that view first and then reloads the
 * message data through initData.
 */
class NetWorkRefreshListener implements NetWorkErrorView.onRefreshClickListener {
    final MyMessageFragment fragment;

    NetWorkRefreshListener(MyMessageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onNetWorkRefresh() {
        fragment.networkErrorView.setGone();
        fragment.initData();
    }
}
