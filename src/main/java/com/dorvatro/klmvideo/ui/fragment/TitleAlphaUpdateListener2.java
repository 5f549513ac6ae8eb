package com.dorvatro.klmvideo.ui.fragment;

import android.animation.ValueAnimator;

class TitleAlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final AutoPlayDetailFragment fragment;
    TitleAlphaUpdateListener2(AutoPlayDetailFragment autoplaydetailfragment) {
        fragment = autoplaydetailfragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueanimator) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        float f = (Float) valueanimator.getAnimatedValue();
        fragment.mTitleLayout.setAlpha(f);
    }
}
