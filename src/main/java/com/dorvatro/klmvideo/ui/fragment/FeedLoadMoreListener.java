/*
 * Load-more hook that moves the fragment to its next page and loads users for its selected
 * category.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class FeedLoadMoreListener implements OnLoadMoreListener {
   final NewJoinFragment fragment;

   FeedLoadMoreListener(NewJoinFragment fragment) {
      this.fragment = fragment;
   }

   public void onLoadMore() {
      NewJoinFragment target = this.fragment;
      // Incremented before the call, so after page 1 the request asks for page 2.
      ++target.pageNo;
      target = this.fragment;
      target.loadUsers(target.selectedCategory, this.fragment.pageNo);
   }
}
