/*
 * Scrolls the comment detail list so adapter position 1 sits flush at the top, leaving position 0
 * above; the cast requires a LinearLayoutManager.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v7.widget.LinearLayoutManager;

class ScrollToFirstItemTask implements Runnable {
    final CommentDetailView commentDetailView;

    ScrollToFirstItemTask(CommentDetailView view) {
        commentDetailView = view;
    }
    @Override
    public void run() {
        ((LinearLayoutManager) commentDetailView.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
    }
}
