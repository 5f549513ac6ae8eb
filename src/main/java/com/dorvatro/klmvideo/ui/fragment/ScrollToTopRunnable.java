/*
 * Runnable that jumps DetailFragment's list to its first item with zero offset; the list's layout
 * manager must be a LinearLayoutManager or the cast throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

class ScrollToTopRunnable implements Runnable {
    final DetailFragment fragment;

    ScrollToTopRunnable(DetailFragment detailFragment) {
        this.fragment = detailFragment;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) this.fragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
    }
}
