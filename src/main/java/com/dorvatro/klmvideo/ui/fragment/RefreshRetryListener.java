/*
 * Retry handler for the personal center's network error view; it reruns the fragment's initData
 * and changes no other state.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.widget.NetWorkErrorView;

class RefreshRetryListener implements NetWorkErrorView.onRefreshClickListener {
   final PersonalCenterFragment fragment;

   RefreshRetryListener(PersonalCenterFragment fragment) {
      this.fragment = fragment;
   }

   public void onNetWorkRefresh() {
      this.fragment.initData();
   }
}
