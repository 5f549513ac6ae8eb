/*
 * Animation that passes 1 minus the interpolated time to setAnimationProgress, so progress falls
 * from 1 to 0 and mirrors ScaleUpAnimation; a time of 0.25 gives 0.75.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ReverseScaleAnimation extends Animation {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    ReverseScaleAnimation(SuperSwipeRefreshLayout refreshLayout) {
        super();
        this.swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float scale, Transformation t) {
        swipeRefreshLayout.setAnimationProgress(1.0F - scale);
    }
}
