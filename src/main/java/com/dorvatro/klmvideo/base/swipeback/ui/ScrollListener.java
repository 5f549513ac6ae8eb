/*
 * Receives drag events from a SlideFrameLayout and drives the fragment's animations. onScroll,
 * called during a drag, makes the fragment underneath visible and shifts it slightly. onRelease,
 * called when the finger lifts, animates the dragged content to the screen width or back to 0 with
 * the fragment's reused animators, and hands end handling to HideViewListener or
 * SlideResetListener.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.animation.ObjectAnimator;
import android.support.v4.app.Fragment;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

class ScrollListener implements SlideFrameLayout.OnHorizontalScrollListener {
    final BaseSlideFragment slideFragment;
    /**
     * Fragment underneath as found when the layout was built; onRelease looks it up again instead.
     */
    final Fragment fragment;
    /**
     * The subclass content view that the animators move.
     */
    final View view;
    final SlideFrameLayout slideLayout;

    ScrollListener(BaseSlideFragment baseSlideFragment, Fragment fragment, View view, SlideFrameLayout slideFrameLayout) {
        this.slideFragment = baseSlideFragment;
        this.fragment = fragment;
        this.view = view;
        this.slideLayout = slideFrameLayout;
    }

    /**
     * left is the content view's current left. slideOut asks for a slide-out and
     * edgeTouched requires an edge touch. Nothing runs if the previous fragment has no view.
     */
    @Override
    public void onRelease(int left, boolean slideOut, boolean edgeTouched) {
        Fragment previousFragment = slideFragment.getPreviousFragment();
        View view = previousFragment != null ? previousFragment.getView() : null;
        if (view != null) {
            // Durations scale with left: at 540 on a 1080-pixel screen, 540*300/1080 = 150 ms for
            // a slide-out and 540*1000/1080 = 500 ms for a slide-back.
            int width = slideFragment.getContext().getResources().getDisplayMetrics().widthPixels;
            // The animator is re-pointed at this content view and given fresh listeners on every
            // release, so it never keeps callbacks from an earlier one.
            if (edgeTouched && slideOut) {
                slideFragment.prepareSlideAnimation();
                if (slideFragment.openAnimator == null) {
                    slideFragment.openAnimator = ObjectAnimator.ofInt(this.view, "left", left, width);
                }
                slideFragment.openAnimator.removeAllListeners();
                slideFragment.openAnimator.removeAllUpdateListeners();
                slideFragment.openAnimator.addListener(new HideViewListener(ScrollListener.this, view));
                slideFragment.openAnimator.addUpdateListener(new OpenUpdateListener(this));
                slideFragment.openAnimator.setDuration((long) ((((float) left) * 300.0f) / ((float) width)));
                slideFragment.openAnimator.setTarget(this.view);
                slideFragment.openAnimator.setIntValues(left, width);
                // A run still in progress is ended first, jumping it to its end value, before
                // starting again from left.
                if (slideFragment.openAnimator.isStarted()) {
                    slideFragment.openAnimator.end();
                }
                slideFragment.openAnimator.start();
            }
            // Slide-back follows the same reuse with closeAnimator, animating to 0; the previous
            // fragment's view goes to SlideResetListener to be restored.
            if (edgeTouched && !slideOut) {
                if (slideFragment.closeAnimator == null) {
                    slideFragment.closeAnimator = ObjectAnimator.ofInt(this.view, "left", left, 0);
                }
                slideFragment.closeAnimator.setDuration((long) ((((float) left) * 1000f) / ((float) width)));
                slideFragment.closeAnimator.removeAllListeners();
                slideFragment.closeAnimator.removeAllUpdateListeners();
                slideFragment.closeAnimator.addListener(new SlideResetListener(ScrollListener.this, view));
                slideFragment.closeAnimator.addUpdateListener(new CloseUpdateListener(this));
                slideFragment.closeAnimator.setTarget(this.view);
                slideFragment.closeAnimator.setIntValues(left, 0);
                if (slideFragment.closeAnimator.isStarted()) {
                    slideFragment.closeAnimator.end();
                }
                slideFragment.closeAnimator.start();
            }
        }
    }

    /**
     * left is the clamped left of the content, and it is always greater than 0 here.
     */
    @Override
    public void onScroll(int left) {
        if (fragment != null) {
            View view = fragment.getView();
            if (view != null) {
                // Visibility is saved only when it is not already VISIBLE, so a view that stays
                // visible leaves any earlier saved value in place.
                if (view.getVisibility() != View.VISIBLE) {
                    slideFragment.savedVisibility = view.getVisibility();
                }
                view.setVisibility(View.VISIBLE);
                // The factor runs from -1 at left = 0 to 0 when left equals the screen width.
                view.setLeft((int) ((((float) left) / ScreenUtils.getScreenWidth() - 1.0f) * SizeUtils.dp2px(1.0f)));
                view.invalidate();
            }
        }
    }
}
