/*
 * Copies each animated value onto the alpha of the fragment's title layout.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.animation.ValueAnimator;

class TitleAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AutoPlayDetailFragment fragment;

    TitleAlphaUpdateListener(AutoPlayDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast expects the animator to produce Float values.
        float newValue = (Float) valueAnimator.getAnimatedValue();
        this.fragment.mTitleLayout.setAlpha(newValue);
    }
}
