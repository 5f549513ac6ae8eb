/*
 * Ease-out quintic curve f(t) = (t - 1)^5 + 1, so motion starts fast and slows to a stop; for
 * example, t = 0.5 gives 0.96875.
 */
package com.dorvatro.klmvideo.widget;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator implements Interpolator {
   final FixedIndicatorView.IndicatorAnimator animator;

   EaseOutQuintInterpolator(FixedIndicatorView.IndicatorAnimator indicatorAnimator) {
      this.animator = indicatorAnimator;
   }

   public float getInterpolation(float input) {
      input = (float)((double)input - 1.0D);
      return input * input * input * input * input + 1.0F;
   }
}
