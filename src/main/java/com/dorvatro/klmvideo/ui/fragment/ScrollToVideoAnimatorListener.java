/*
 * Animator listener for AutoPlayDetailFragment. When the animation ends, it finds the position of
 * the fragment's current mVideoId in mVideoList and posts a ScrollToVideoRunnable for that
 * position onto mRecyclerView. Start, cancel and repeat events are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.animation.Animator;

import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.video.FlowScreenControllerView;

class ScrollToVideoAnimatorListener implements Animator.AnimatorListener {
    final FlowScreenControllerView controllerView;
    final AutoPlayDetailFragment autoPlayDetailFragment;

    ScrollToVideoAnimatorListener(AutoPlayDetailFragment autoPlayDetailFragment, FlowScreenControllerView flowScreenControllerView) {
        super();
        this.autoPlayDetailFragment = autoPlayDetailFragment;
        this.controllerView = flowScreenControllerView;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        int position = 0;
        int i = 0;
        // The loop does not stop at a match, so the last match wins: with ids [a, b, a] and
        // mVideoId a, position is 2. With no match, position stays 0.
        while (i < this.autoPlayDetailFragment.mVideoList.size()) {
            String videoId = this.autoPlayDetailFragment.mVideoList.get(i).videoId;
            if (videoId != null && videoId.equals(this.autoPlayDetailFragment.mVideoId)) {
                position = i;
            }
            i++;
        }
        // Posting defers the scroll to the RecyclerView's message queue instead of running it
        // inside the animator callback.
        this.autoPlayDetailFragment.mRecyclerView.post(new ScrollToVideoRunnable(this, position));
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
