/*
 * Scrolls the CommentView's list so that the item at the stored position is aligned with the top
 * edge.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v7.widget.LinearLayoutManager;

class CommentScrollOffsetRunnable implements Runnable {
    final CommentView commentView;
    final int position;
    CommentScrollOffsetRunnable(CommentView commentView, int position) {
        this.commentView = commentView;
        this.position = position;
    }

    @Override
    public void run() {
        //第二个参数是偏移量
        ((LinearLayoutManager) commentView.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
