/*
 * Animation listener for hiding the refresh-count text. It reaches the fragment through the
 * slide-out runnable it is built with, and it acts only when the animation ends.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final SlideOutRunnable slideOutRunnable;

    HideAnimationListener(SlideOutRunnable slideOutRunnable) {
        this.slideOutRunnable = slideOutRunnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared first, and then the view is set to GONE so it stays hidden once
        // the slide-out has finished.
        slideOutRunnable.fragment.refreshCountText.clearAnimation();
        slideOutRunnable.fragment.refreshCountText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


}
