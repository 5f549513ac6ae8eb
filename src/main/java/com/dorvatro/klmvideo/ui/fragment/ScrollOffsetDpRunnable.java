package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Scrolls the list to the current item, then jumps to comments if needed.
 */
class ScrollOffsetDpRunnable implements Runnable {
  final /* synthetic */ DetailFragment this$0;
  final /* synthetic */ int val$currentPosition;

  ScrollOffsetDpRunnable(final DetailFragment this$0, final int val$position) {
    this.this$0 = this$0;
    this.val$currentPosition = val$position;
  }

  @Override
  public void run() {
    ((LinearLayoutManager) this.this$0.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(val$currentPosition, SizeUtils.dp2px(30.0F));
    // The comment scroll happens only after the positional scroll, and only when isShowUser is
    // true.
    if (this.this$0.currentVideo.getUser().isShowUser) {
      this.this$0.scrollToComments();
    }
  }

}
