/*
 * Puts a FixedIndicatorView tab row inside a horizontal scroll and passes the Indicator calls to
 * it; the row handles selection, listeners and page scroll. This view adds two things:
 * setCurrentItem also posts a scroll toward the chosen tab, and setAdapter moves this view's data
 * observer from the old adapter to the new one.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Tab row too wide for the screen: a FixedIndicatorView in a horizontal scroll, which brings the
 * selected tab to the middle. With keepFirstChild the first tab is remembered (it stays in view as
 * a fixed first tab).
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    /** The tab row inside the scroll. */
    final FixedIndicatorView viewPager;
    /**
     * Pending scroll-to-tab task; it is kept so that a newer selection can cancel one that has not
     * run yet.
     */
    Runnable mTabSelector;
    boolean keepFirstChild;
    View firstChild;
    /**
     * Last positionOffset received in onPageScrolled.
     */
    float scrollOffset;
    private final Indicator.DataSetObserver dataSetObserver = new ScrollIndicatorViewDataObserver(this);

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row scrolls by code and by drag, and its scroll bar is hidden.
        setHorizontalScrollBarEnabled(false);
        viewPager = new FixedIndicatorView(context);
        // WRAP_CONTENT width lets the tab row grow wider than this view, which is what makes it
        // scroll.
        addView(viewPager, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setKeepFirstChild(boolean keepFirstChild) {
        this.keepFirstChild = keepFirstChild;
    }

    @Override
    public void setAdapter(Indicator.IndicatorAdapter adapter) {
        // The observer is detached from the old adapter first, so that adapter's later changes no
        // longer reach this view.
        if (viewPager.mAdapter != null) viewPager.mAdapter.unregisterDataSetObserver(dataSetObserver);
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            // Runs the observer once right away, so the new tabs are handled without waiting for
            // notifyDataSetChanged.
            dataSetObserver.onChange();
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        int count = viewPager.getTabCountInLayout();
        if (count == 0) return;
        // Clamps the index to existing tabs: with 4 tabs, item 9 scrolls to tab 3 and -1 scrolls
        // to tab 0.
        View tab = viewPager.getTabContainerAt(Math.max(0, Math.min(item, count - 1)));
        if (mTabSelector != null) removeCallbacks(mTabSelector);
        mTabSelector = new ScrollToTabRunnable(this, tab);
        // The scroll is posted so that it runs after the pending layout; removing the previous
        // task means only the latest selection scrolls.
        post(mTabSelector);
    }

    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void setOnItemSelectListener(Indicator.OnItemSelectedListener listener) {
        viewPager.setOnItemSelectListener(listener);
    }

    @Override
    public void setOnTransitionListener(Indicator.OnTransitionListener listener) {
        viewPager.setOnTransitionListener(listener);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollOffset = positionOffset;
        viewPager.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
