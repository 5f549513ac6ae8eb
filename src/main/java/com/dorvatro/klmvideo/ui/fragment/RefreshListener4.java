package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

/**
 * Lets the network-error view's retry button run the same refresh as a pull-to-refresh.
 */
class RefreshListener4 implements NetWorkErrorView.onRefreshClickListener {
  final /* synthetic */ AttentionFansFragment this$0;

  RefreshListener4(final AttentionFansFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void onNetWorkRefresh() {
    this.this$0.refreshLayout.onRefresh();
  }

}
