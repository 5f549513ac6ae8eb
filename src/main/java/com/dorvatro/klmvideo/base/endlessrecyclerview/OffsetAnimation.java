/*
 * Animates the refresh header from the layout's mFrom offset to its refresh target. Each frame it
 * moves the header by the gap between the wanted top and the header's current top.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class OffsetAnimation extends Animation {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    OffsetAnimation(SuperSwipeRefreshLayout refreshLayout) {
        super();
        swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        super.setAnimationListener(listener);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Without a custom start, the target is reduced by the absolute original offset;
        // refreshTargetOffset 120 with mOriginalOffsetTop -40 gives 80.
        int targetTop = (int) (!swipeRefreshLayout.mUsingCustomStart ? swipeRefreshLayout.refreshTargetOffset - Math.abs(swipeRefreshLayout.mOriginalOffsetTop) : swipeRefreshLayout.refreshTargetOffset);
        // Subtracting the current top turns the absolute goal into a relative move: mFrom 0,
        // target 80, time 0.5 and current top 30 give 40 - 30 = 10.
        int offset = swipeRefreshLayout.mFrom + (int) ((targetTop - swipeRefreshLayout.mFrom) * interpolatedTime) - swipeRefreshLayout.headViewContainer.getTop();
        swipeRefreshLayout.setTargetOffsetTopAndBottom(offset, false);
    }
}
