/*
 * Shrinks the layout's animation progress from mStartingScale to zero, and in the same frame moves
 * the header toward its start position.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ScaleDownAnimation extends Animation {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    ScaleDownAnimation(SuperSwipeRefreshLayout refreshLayout) {
        swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear from mStartingScale at time 0 to 0 at time 1; a start of 0.8 at time 0.25 gives
        // 0.8 - 0.2 = 0.6.
        float scale = swipeRefreshLayout.mStartingScale + -swipeRefreshLayout.mStartingScale * interpolatedTime;
        swipeRefreshLayout.setAnimationProgress(scale);
        swipeRefreshLayout.moveToStart(interpolatedTime);
    }
}
