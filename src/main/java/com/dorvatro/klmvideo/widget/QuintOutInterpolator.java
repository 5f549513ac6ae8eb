/*
 * Quintic ease-out curve f(t) = (t - 1)^5 + 1, fast at the start and flattening toward 1.
 */
package com.dorvatro.klmvideo.widget;

import android.view.animation.Interpolator;

final class QuintOutInterpolator implements Interpolator {
    QuintOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        // For example, 0.5 becomes -0.5, giving -0.03125 + 1 = 0.96875; 0 maps to 0 and 1 to 1.
        --input;
        return input * input * input * input * input + 1.0F;
    }
}
