package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.Logger;

class ScrollToPositionRunnable3 implements Runnable {

    final int                   position;

    final NewsDetailCommentFragment  newsDetailCommentFragment;

    ScrollToPositionRunnable3(NewsDetailCommentFragment fragment, int position) {
        this.newsDetailCommentFragment = fragment;
        this.position = position;
    }

    /**
     * Puts the given position at the start of the comment list with offset SizeUtils.dp2px(0.0F). The
     * cast requires the list to use a LinearLayoutManager.
     */
    @Override
    public void run() {
        ((LinearLayoutManager) this.newsDetailCommentFragment.mRecyclerView.getLayoutManager())
                .scrollToPositionWithOffset(this.position, SizeUtils.dp2px(0.0F));
        Logger.debug("morgan", "mCommentCount = " + this.newsDetailCommentFragment.totalCommentCount);
    }
}
