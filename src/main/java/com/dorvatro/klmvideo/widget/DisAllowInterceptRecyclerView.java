/*
 * RecyclerView that, on every intercept check, asks each ViewPager among its ancestors not to
 * intercept touches, so the pagers leave its gestures to the list.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class DisAllowInterceptRecyclerView extends RecyclerView {

    public DisAllowInterceptRecyclerView(Context context) {
        super(context);
    }

    public DisAllowInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisAllowInterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Walks the whole parent chain, so nested pagers are all reached; only ViewPager ancestors get
     * the request, and other parents are skipped.
     */
    private void disallowViewPagerIntercept(View view, boolean disallow) {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(disallow);
            }
            parent = parent.getParent();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // ViewGroup clears the disallow flag when a new gesture begins, so the request is sent
        // again on every intercept call rather than once.
        disallowViewPagerIntercept(this, true);
        return super.onInterceptTouchEvent(e);
    }

}
