/*
 * Fades a fragment's root view by copying each Float value produced by a ValueAnimator into the
 * view's alpha.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.animation.ValueAnimator;
import android.view.View;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AutoPlayDetailFragment fragment;

    AlphaUpdateListener(AutoPlayDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        View parent = fragment.getView();
        // The view is null before it is created or after it is destroyed, so any animation frames
        // arriving then are dropped.
        if (null != parent) {
            parent.setAlpha(alpha);
        }
    }
}
