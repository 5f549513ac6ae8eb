/*
 * Connects the retry action of a network error view to AttentionFansFragment, so tapping retry
 * calls the fragment's refresh layout onRefresh.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class RefreshListener4 implements NetWorkErrorView.onRefreshClickListener {
  final AttentionFansFragment attentionFansFragment;

  RefreshListener4(final AttentionFansFragment attentionFansFragment) {
    this.attentionFansFragment = attentionFansFragment;
  }

  @Override
  public void onNetWorkRefresh() {
    this.attentionFansFragment.refreshLayout.onRefresh();
  }

}
