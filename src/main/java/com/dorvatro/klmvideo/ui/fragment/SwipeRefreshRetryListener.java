/*
 * Retry handler for the attention authors error view: it calls onRefresh on the attention
 * fragment's refresh layout, reached through the load callback that created it.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class SwipeRefreshRetryListener implements NetWorkErrorView.onRefreshClickListener {
   final AttentionAuthorsLoadCallback holder;

   SwipeRefreshRetryListener(AttentionAuthorsLoadCallback holder) {
      this.holder = holder;
   }

   public void onNetWorkRefresh() {
      this.holder.attentionFragment.refreshLayout.onRefresh();
   }
}
