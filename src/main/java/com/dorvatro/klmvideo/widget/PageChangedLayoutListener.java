/*
 * One-shot layout listener for RecyclerViewPager. After the next layout pass, it tells every
 * non-null registered page-change listener about the move from previousPosition to the current
 * position. This happens only if pendingPosition lies within the item range.
 */
package com.dorvatro.klmvideo.widget;

import android.os.Build;
import android.view.ViewTreeObserver;

class PageChangedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecyclerViewPager pager;

    PageChangedLayoutListener(RecyclerViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the notification fires once per registration; below API 16 only the
        // older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // A negative pendingPosition, one at or past getItemCount, or a null listener list skips
        // the notification.
        if (pager.pendingPosition >= 0 && pager.pendingPosition < pager.getItemCount() && null != pager.pageChangedListeners) {
            for (RecyclerViewPager.OnPageChangedListener pageChangedListener : pager.pageChangedListeners) {
                if (null != pageChangedListener) {
                    // fire the page selected listener after the layout pass is complete
                    pageChangedListener.OnPageChanged(pager.previousPosition, pager.getCurrentPosition());
                }
            }
        }
    }
}
