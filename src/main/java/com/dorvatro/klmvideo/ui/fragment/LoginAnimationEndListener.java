/*
 * When the animation it listens to ends, clears that animation from the home little-video
 * fragment's refreshCountView and hides the view with GONE; start and repeat events do nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.view.animation.Animation;

class LoginAnimationEndListener implements Animation.AnimationListener {
    final SlideUpRunnable slideUpRunnable;

    LoginAnimationEndListener(SlideUpRunnable runnable) {
        super();
        slideUpRunnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        slideUpRunnable.homeLittleVideoFragment.refreshCountView.clearAnimation();
        slideUpRunnable.homeLittleVideoFragment.refreshCountView.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
