/*
 * Load-more hook for the blacklist: it requests the fragment's currentPage as it stands and does
 * not change the page number itself.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class ListLoadMoreListener implements OnLoadMoreListener {
   final BlackListFragment fragment;

   ListLoadMoreListener(BlackListFragment fragment) {
      this.fragment = fragment;
   }

   public void onLoadMore() {
      this.fragment.loadPage(this.fragment.currentPage);
   }
}
