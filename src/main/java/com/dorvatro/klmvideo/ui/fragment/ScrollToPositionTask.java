package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Posted scroll. The cast requires a LinearLayoutManager. The item is placed SizeUtils.dp2px(48F)
 * pixels below the top.
 */
class ScrollToPositionTask implements Runnable {
    final NewsDetailCommentFragment fragment;
    final int position;

    ScrollToPositionTask(NewsDetailCommentFragment newsDetailCommentFragment, int position) {
        fragment = newsDetailCommentFragment;
        this.position = position;
    }

    @Override
    public void run() {
        ((LinearLayoutManager) fragment.mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, SizeUtils.dp2px(48F));
    }
}
