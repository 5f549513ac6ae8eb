/*
 * Retry handler for the topic list's network error view: it switches that view to its loading
 * state, then reloads data through initData.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class NetWorkRetryListener implements NetWorkErrorView.onRefreshClickListener {
   final TopicListFragment fragment;

   NetWorkRetryListener(TopicListFragment fragment) {
      this.fragment = fragment;
   }

   public void onNetWorkRefresh() {
      this.fragment.mErrorView.setLoadingData();
      this.fragment.initData();
   }
}
