/*
 * Marks a VerticalViewPager's scroll as finished and then calls its populate, in that order, so
 * populate runs with the state already idle.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v4.view.ViewPager;

class ScrollIdleRunnable implements Runnable {

    final VerticalViewPager owner;

    ScrollIdleRunnable(VerticalViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        this.owner.populate();
    }
}
