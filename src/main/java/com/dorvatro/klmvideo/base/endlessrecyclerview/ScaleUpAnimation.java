/*
 * Animation that passes the interpolated time straight to setAnimationProgress, raising the
 * layout's progress from 0 at the start to 1 at the end.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ScaleUpAnimation extends Animation {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    ScaleUpAnimation(SuperSwipeRefreshLayout refreshLayout) {
        swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float scale, Transformation t) {
        swipeRefreshLayout.setAnimationProgress(scale);
    }
}
