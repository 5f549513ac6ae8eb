/*
 * Frame listener that ScrollListener attaches to the open animator; it holds that ScrollListener
 * and its per-frame callback has an empty body.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.animation.ValueAnimator;

class OpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScrollListener scrollListener;

    OpenUpdateListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
