/*
 * Animation that passes each frame's interpolated time to the swipe layout's moveToStart, leaving
 * all the position math to the layout.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class MoveToStartAnimation extends Animation {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    MoveToStartAnimation(SuperSwipeRefreshLayout refreshLayout) {
        super();
        this.swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        swipeRefreshLayout.moveToStart(interpolatedTime);
    }
}
