/*
 * Works like ScrollOffsetDpRunnable, except the offset of 30 is passed as raw pixels, so the
 * visible gap is smaller on denser screens.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

class ScrollOffsetRunnable implements Runnable {
  final DetailFragment detailFragment;
  final int currentPosition;

  ScrollOffsetRunnable(final DetailFragment detailFragment, final int position) {
    this.detailFragment = detailFragment;
    this.currentPosition = position;
  }

  @Override
  public void run() {
    ((LinearLayoutManager) this.detailFragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(currentPosition, 30);
    // scrollToComments runs only when the current video's user has isShowUser set.
    if (this.detailFragment.currentVideo.getUser().isShowUser) {
      this.detailFragment.scrollToComments();
    }
  }

}
