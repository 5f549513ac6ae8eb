/*
 * End listener for the slide-out animation: once it finishes, the previous fragment's view is
 * moved back to left 0 and given the visibility saved in the fragment's savedVisibility before the
 * drag.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.animation.Animator;
import android.view.View;

class HideViewListener implements Animator.AnimatorListener {
    final ScrollListener scrollListener;
    final View slideView;

    HideViewListener(ScrollListener scrollListener, View view) {
        this.scrollListener = scrollListener;
        this.slideView = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        slideView.setLeft(0);
        this.slideView.setVisibility(scrollListener.slideFragment.savedVisibility);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
