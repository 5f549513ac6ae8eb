/*
 * Retries after a network error by calling initData on the given TopicDetailFragment whenever the
 * error view reports a refresh click.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NetWorkRefreshListener3 implements NetWorkErrorView.onRefreshClickListener {
    final TopicDetailFragment topicDetailFragment;

    NetWorkRefreshListener3(TopicDetailFragment topicDetailFragment) {
        this.topicDetailFragment = topicDetailFragment;
    }

    @Override  // com.dorvatro.klmvideo.base.widget.NetWorkErrorView$onRefreshClickListener
    public void onNetWorkRefresh() {
        this.topicDetailFragment.initData();
    }
}
