/*
 * Scrolls the CommentView's list to the stored position with zero offset, so that item sits flush
 * with the top. The layout manager must be a LinearLayoutManager.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v7.widget.LinearLayoutManager;

class CommentScrollPositionRunnable implements Runnable {
    final CommentView commentView;
    final int position;

    CommentScrollPositionRunnable(CommentView commentView, int position) {
        this.commentView = commentView;
        this.position = position;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) commentView.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
