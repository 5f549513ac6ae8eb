/*
 * Listener that, when its animation ends and the layout is not in scale mode, starts the
 * scale-down animation with a null listener. In scale mode its end does nothing, and its start and
 * repeat callbacks are always empty.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.animation.Animation;

class ScaleDownListener implements Animation.AnimationListener {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    ScaleDownListener(SuperSwipeRefreshLayout refreshLayout) {
        swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!swipeRefreshLayout.mScale) {
            swipeRefreshLayout.startScaleDownAnimation((Animation.AnimationListener)null);
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
