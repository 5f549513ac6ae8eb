/*
 * Handles a tap on one tab of a ViewPagerIndicator by moving the indicator's ViewPager to the tab
 * index fixed when this listener was built.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

/**
 * Tap on tab index of a ViewPagerIndicator: shows that page.
 */
class PageIndicatorClickListener implements View.OnClickListener {
    final ViewPagerIndicator indicator;
    final int index;

    PageIndicatorClickListener(ViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // When the indicator has no pager, the tap does nothing.
        if (indicator.mViewPager != null) {
            indicator.mViewPager.setCurrentItem(index);
        }
    }
}
