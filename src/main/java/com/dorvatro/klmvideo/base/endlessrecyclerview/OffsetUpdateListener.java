/*
 * Lets a ValueAnimator slide the footer: each animated integer is copied into the layout's
 * pushDistance, and then the footer is repositioned.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.animation.ValueAnimator;

class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SuperSwipeRefreshLayout swipeRefreshLayout;

    OffsetUpdateListener(SuperSwipeRefreshLayout refreshLayout) {
        swipeRefreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as one built with ofInt; any other value
        // type makes this cast throw.
        swipeRefreshLayout.pushDistance = (Integer) animation.getAnimatedValue();
        swipeRefreshLayout.updateFooterPosition();
    }

}
