/*
 * Scrolls the detail list so that the given position sits 30dp below the top. When the comment
 * count is "0", it opens the comment editor half a second later. When the video's user has
 * isShowUser set, it also calls scrollToComments.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.Logger;

class ScrollToCommentRunnable implements Runnable {
    final DetailFragment fragment;
    final int position;

    ScrollToCommentRunnable(DetailFragment detailFragment, int position) {
        fragment = detailFragment;
        this.position = position;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) fragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, SizeUtils.dp2px(30F));
        Logger.debug("dev_log", "mCommentCount = " + fragment.totalCommentCount);
        // The count is compared as a string, so only exactly "0" opens the editor.
        if ("0".equals(fragment.totalCommentCount)) {
            fragment.mRecyclerView.postDelayed(new PerformClickRunnable(this), 500L);
        }
        if (fragment.currentVideo.getUser().isShowUser) {
            fragment.scrollToComments();
        }
    }
}
