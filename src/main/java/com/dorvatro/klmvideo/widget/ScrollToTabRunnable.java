/*
 * Smoothly scrolls a ScrollIndicatorView so the given tab sits centred, then clears mTabSelector.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

class ScrollToTabRunnable implements Runnable {
    final ScrollIndicatorView indicatorView;
    final View view;

    ScrollToTabRunnable(ScrollIndicatorView indicatorView, View view) {
        this.indicatorView = indicatorView;
        this.view = view;
    }

    @Override public void run() {
        // With a 400px indicator and a 100px tab whose left edge is at 500, extraSpace is 300 and
        // scrollX is 500 - 150 = 350.
        int extraSpace = indicatorView.getWidth() - view.getWidth();
        int scrollX = view.getLeft() - extraSpace / 2;
        indicatorView.smoothScrollTo(scrollX, 0);
        indicatorView.mTabSelector = null;
    }
}
