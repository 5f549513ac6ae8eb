/*
 * ViewPager whose touch interception can be switched off; when off, onInterceptTouchEvent always
 * returns false, so it never takes a gesture away from the children of a page.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchInterceptViewPager extends ViewPager {

    private Context context;
    private boolean interceptEnabled = true;

    public TouchInterceptViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public TouchInterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * Interception is on by default; pass false to stop the pager taking over drags.
     */
    public void setTouchIntercept(boolean enabled) {
        this.interceptEnabled = enabled;
    }
}
