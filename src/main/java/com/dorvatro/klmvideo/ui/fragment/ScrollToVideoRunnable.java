/*
 * Scrolls the auto-play list so the target video sits at a chosen offset, then posts
 * AutoPlayAttachRunnable to finish the work after this scroll request.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.resultbean.Video;

class ScrollToVideoRunnable implements Runnable {

    final ScrollToVideoAnimatorListener listener;
    final int targetPosition;

    ScrollToVideoRunnable(ScrollToVideoAnimatorListener listener, int targetPosition) {
        this.listener = listener;
        this.targetPosition = targetPosition;
    }

    public void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) listener.autoPlayDetailFragment.mRecyclerView.getLayoutManager();
        // The offset is 12dp for any row but the first and 0 for row 0. A ratio in (0, 0.5625]
        // replaces it with -60dp, or -75dp for row 0. For example, target 3 with ratio 0.5 scrolls
        // to -60dp, and target 3 with ratio 1.0 scrolls to 12dp.
        int anchor = targetPosition != 0 ? SizeUtils.dp2px(12) : 0;
        float ratio = listener.autoPlayDetailFragment.mVideoList.get(targetPosition).getVideoRatio();
        if (ratio > 0 && ratio <= 0.5625f) {
            anchor = -SizeUtils.dp2px(targetPosition != 0 ? 60 : 75);
        }
        layoutManager.scrollToPositionWithOffset(targetPosition, anchor);
        listener.autoPlayDetailFragment.mRecyclerView.post(new AutoPlayAttachRunnable(this));
    }

}
