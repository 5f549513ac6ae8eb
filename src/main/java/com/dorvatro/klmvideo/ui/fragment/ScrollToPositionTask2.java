/*
 * Runnable that scrolls the detail list to a given position 30 dp from the top, then shows the
 * recommend toggle and hides the recommended users. The scroll is the same whether or not the
 * video's user is shown; only the shown-user case also scrolls to the comments.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;

class ScrollToPositionTask2 implements Runnable {
    final DetailFragment fragment;
    final int scrollPosition;

    ScrollToPositionTask2(DetailFragment fragment, int scrollPosition) {
        this.fragment = fragment;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        // Assumes the RecyclerView uses a LinearLayoutManager, since only that class provides
        // scrollToPositionWithOffset.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.fragment.mRecyclerView.getLayoutManager();
        if (this.fragment.currentVideo.getUser().isShowUser) {
            layoutManager.scrollToPositionWithOffset(this.scrollPosition, SizeUtils.dp2px(30.0F));
            fragment.scrollToComments();
        } else {
            layoutManager.scrollToPositionWithOffset(this.scrollPosition, SizeUtils.dp2px(30.0F));
        }
        // Runs in both branches, after the scroll has been requested.
        this.fragment.showRecommendToggle(true, false);
        this.fragment.hideRecommendUsers();
    }
}
