/*
 * End listener for the slide-back animation: the previous fragment's view is moved back to left 0,
 * the slide layout is reset, and the view gets back the visibility saved on the fragment before
 * the drag.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.animation.Animator;
import android.view.View;

class SlideResetListener implements Animator.AnimatorListener {
    final ScrollListener scrollListener;
    final View slideView;

    SlideResetListener(ScrollListener scrollListener, View view) {
        this.scrollListener = scrollListener;
        this.slideView = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        slideView.setLeft(0);
        scrollListener.slideLayout.reset();
        this.slideView.setVisibility(scrollListener.slideFragment.savedVisibility);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
