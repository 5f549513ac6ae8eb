/*
 * Scrolls DetailFragment's list so the item at the given position sits 30 dp below the top, then
 * scrolls to the comments when the current video's user has isShowUser set.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;

class ScrollOffsetDpRunnable implements Runnable {
  final DetailFragment detailFragment;
  final int currentPosition;

  ScrollOffsetDpRunnable(final DetailFragment detailFragment, final int position) {
    this.detailFragment = detailFragment;
    this.currentPosition = position;
  }

  /**
   * The cast requires a LinearLayoutManager. dp2px converts the 30 dp offset to pixels for the
   * screen density, giving for example 90 px at density 3.
   */
  @Override
  public void run() {
    ((LinearLayoutManager) this.detailFragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(currentPosition, SizeUtils.dp2px(30.0F));
    if (this.detailFragment.currentVideo.getUser().isShowUser) {
      this.detailFragment.scrollToComments();
    }
  }

}
