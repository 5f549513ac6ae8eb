/*
 * Both touch paths check the scroll flag first. With the flag off, the pager neither takes touches
 * from its children nor moves under a drag. The flag starts on.
 */
package com.dorvatro.klmvideo.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off with setScroll(false); pages still change through
 * setCurrentItem.
 */
public class KLMViewPager extends ViewPager {

    private boolean scroll = true;

    public KLMViewPager(Context context) {
        super(context);
    }

    public KLMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so with scroll false the ViewPager code never sees the event and
        // keeps no drag state from it.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scroll false the event is not consumed here, so it goes back up to the parent.
        return scroll && super.onTouchEvent(ev);
    }
}
