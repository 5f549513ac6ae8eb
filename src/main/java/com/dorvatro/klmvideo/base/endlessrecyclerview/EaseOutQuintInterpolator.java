/*
 * Ease-out quintic timing curve: output climbs quickly at first and flattens as input nears 1.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
    EaseOutQuintInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // With x = input - 1, the result 1 + x^5 maps 0 to 0 and 1 to 1; an input of 0.5 gives 1 -
        // 0.03125 = 0.96875.
        --input;
        return 1.0F + input * input * input * input * input;
    }
}
