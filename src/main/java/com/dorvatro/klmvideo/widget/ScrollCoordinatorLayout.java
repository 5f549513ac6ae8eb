package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * CoordinatorLayout whose collapsing can be locked: with setCanScroll(false) nested scrolls of
 * its children no longer move the app bar (the page header stays put).
 */
public class ScrollCoordinatorLayout extends CoordinatorLayout {

    private boolean canScroll = true;

    public ScrollCoordinatorLayout(Context context) {
        super(context);
    }

    public ScrollCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return canScroll && super.onStartNestedScroll(child, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return canScroll && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
