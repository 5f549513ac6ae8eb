/*
 * Bridges a ViewPager to ViewPagerIndicator: each paging event updates the indicator first, then
 * is forwarded to the owner's optional external listener.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ViewPagerIndicator owner;
    final BounceScrollView scrollView;

    PageChangeListener(ViewPagerIndicator owner, BounceScrollView scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Forwarded only when the owner has an external listener set.
        if (this.owner.pageChangeListener != null) {
            this.owner.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the indicator within the given BounceScrollView from the page index and fractional
        // offset on every scroll frame.
        this.owner.scrollIndicatorTo(this.scrollView, position, positionOffset);
        if (this.owner.pageChangeListener != null) {
            this.owner.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Resetting runs first so that highlightTab's change is the one that remains.
        this.owner.resetTabTextColors();
        this.owner.highlightTab(position);
        if (this.owner.pageChangeListener != null) {
            this.owner.pageChangeListener.onPageSelected(position);
        }
    }
}
