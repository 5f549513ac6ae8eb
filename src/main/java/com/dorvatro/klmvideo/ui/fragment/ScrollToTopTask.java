/*
 * Posted task that scrolls NewsDetailCommentFragment's list so the item at position sits flush
 * with the top. The layout manager must be a LinearLayoutManager, or the cast fails.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

class ScrollToTopTask implements Runnable {
    final NewsDetailCommentFragment fragment;
    final int position;

    ScrollToTopTask(NewsDetailCommentFragment newsDetailCommentFragment, int position) {
        fragment = newsDetailCommentFragment;
        this.position = position;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) fragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
