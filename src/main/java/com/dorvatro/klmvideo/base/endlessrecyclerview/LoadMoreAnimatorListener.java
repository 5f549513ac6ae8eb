/*
 * Handles the end of a footer animation on the swipe layout: a positive end value with a
 * registered push listener starts a load, and anything else resets the footer.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class LoadMoreAnimatorListener extends AnimatorListenerAdapter {
    final SuperSwipeRefreshLayout swipeRefreshLayout;
    final int end;

    LoadMoreAnimatorListener(SuperSwipeRefreshLayout refreshLayout, int end) {
        super();
        this.swipeRefreshLayout = refreshLayout;
        this.end = end;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An end of zero or below, or no listener, takes the reset branch, which also clears
        // loadingMore.
        if (end > 0 && swipeRefreshLayout.pushLoadMoreListener != null) {
            // loadingMore is set before the callback, so the listener already sees the layout in
            // its loading state.
            swipeRefreshLayout.loadingMore = true;
            swipeRefreshLayout.pushLoadMoreListener.onLoadMore();
        } else {
            swipeRefreshLayout.resetLoadMore();
            swipeRefreshLayout.loadingMore = false;
        }
    }
}
