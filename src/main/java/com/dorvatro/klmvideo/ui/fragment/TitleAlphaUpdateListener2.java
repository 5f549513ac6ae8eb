/*
 * Copies each animated value into the title layout's alpha, so the animator's range drives the
 * fade; the value must be a Float or the cast throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.animation.ValueAnimator;

class TitleAlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final AutoPlayDetailFragment fragment;
    TitleAlphaUpdateListener2(AutoPlayDetailFragment autoPlayDetailFragment) {
        fragment = autoPlayDetailFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = (Float) valueAnimator.getAnimatedValue();
        fragment.mTitleLayout.setAlpha(alpha);
    }
}
