/*
 * Frame listener that ScrollListener attaches to the close animator; it holds that ScrollListener
 * and its per-frame callback has an empty body.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.animation.ValueAnimator;

class CloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScrollListener scrollListener;

    CloseUpdateListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
