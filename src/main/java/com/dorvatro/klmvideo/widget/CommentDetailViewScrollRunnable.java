/*
 * Runnable that scrolls the CommentDetailView list so adapter position 1 sits at the top edge with
 * zero offset.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v7.widget.LinearLayoutManager;

class CommentDetailViewScrollRunnable implements Runnable {
    private final CommentDetailView commentDetailView;

    CommentDetailViewScrollRunnable(CommentDetailView commentDetailView){
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void run() {
        // The cast requires the RecyclerView to use a LinearLayoutManager; any other manager
        // throws ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) commentDetailView.mRecyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(1, 0);
    }
}
