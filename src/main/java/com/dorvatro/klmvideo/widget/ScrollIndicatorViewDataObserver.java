/*
 * Observer that resets ScrollIndicatorView when the indicator's data set changes: it cancels a
 * pending tab-selector callback, clears the scroll offset and reselects the pager's current item.
 */
package com.dorvatro.klmvideo.widget;

class ScrollIndicatorViewDataObserver implements Indicator.DataSetObserver {

    private final ScrollIndicatorView scrollIndicatorView;

    ScrollIndicatorViewDataObserver(ScrollIndicatorView scrollIndicatorView){
        this.scrollIndicatorView = scrollIndicatorView;
    }

    @Override
    public void onChange() {
        // The null check skips removeCallbacks when no selector runnable exists.
        if (null != scrollIndicatorView.mTabSelector)
            scrollIndicatorView.removeCallbacks(scrollIndicatorView.mTabSelector);
        scrollIndicatorView.scrollOffset = 0F;
        scrollIndicatorView.setCurrentItem(scrollIndicatorView.viewPager.getCurrentItem(), false);
        // firstChild is replaced only when keepFirstChild is set and the pager has children; with
        // no children the old value stays.
        if (scrollIndicatorView.keepFirstChild && scrollIndicatorView.viewPager.getChildCount() > 0) {
            scrollIndicatorView.firstChild = scrollIndicatorView.viewPager.getChildAt(0);
        }
    }
}
