package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

/**
 * Scrolls the current item to 30 pixels from the top, then scrolls to comments if needed.
 */
class ScrollOffsetRunnable implements Runnable {
  final /* synthetic */ DetailFragment this$0;
  final /* synthetic */ int val$currentPosition;

  ScrollOffsetRunnable(final DetailFragment this$0, final int val$position) {
    this.this$0 = this$0;
    this.val$currentPosition = val$position;
  }

  @Override
  public void run() {
    ((LinearLayoutManager) this.this$0.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(val$currentPosition, 30);
    // The comment scroll runs only after the positional scroll, and only when isShowUser is true.
    if (this.this$0.currentVideo.getUser().isShowUser) {
      this.this$0.scrollToComments();
    }
  }

}
