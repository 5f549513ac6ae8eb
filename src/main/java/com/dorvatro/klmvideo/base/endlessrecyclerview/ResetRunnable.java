/*
 * Runnable that resets the swipe layout's load-more footer when run, so the reset can be scheduled
 * like any other task.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

class ResetRunnable implements Runnable {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    ResetRunnable(SuperSwipeRefreshLayout refreshLayout) {
        this.swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void run() {
        swipeRefreshLayout.resetLoadMore();
    }
}
