/*
 * Builds and drives a pager tab strip: init rebuilds the views from the adapter, onLayout measures
 * each title into position data for the indicator, and the three pager callbacks move title
 * states, the indicator and the scroll position. init runs on attach to the MagicIndicator and
 * again on every adapter data change through the observer, while setAdapter rebuilds only once
 * views exist. mCurrentIndex and mScrollState are shared by the callbacks: while the pager is
 * idle, layout and selection place the strip, and while it moves, onPageScrolled lets the strip
 * follow the scroll offset.
 */
package com.dorvatro.klmvideo.base.magicindicator.ext.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvatro.klmvideo.widget.KlmHorizontalScrollView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab strip of the channel pages: the adapter's title views in a row with its indicator under
 * them. In adjust mode the titles share the width; otherwise the row scrolls sideways in a
 * KlmHorizontalScrollView (whose scroll listener can be set) and keeps the current title at the
 * scroll pivot.
 */
public class KlmCommonNavigator extends FrameLayout implements IPagerNavigator {

    private KlmHorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    /**
     * Fraction of the scroll view's width at which the current title's centre is held; 0.5 keeps
     * it in the middle.
     */
    private float mScrollPivotX = 0.5F;
    private KlmHorizontalScrollView.ScrollViewListener mScrollListener;
    /**
     * Filled by preparePositionData on each layout, one entry per title child in row order;
     * scrollToIndex and the indicator read it.
     */
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Clamped back into range by init when the adapter shrinks.
     */
    private int mCurrentIndex;
    /**
     * Last ViewPager scroll state; it decides whether layout, selection or scroll offsets move the
     * strip.
     */
    private int mScrollState;

    /**
     * Rebuilds the whole strip whenever the registered adapter reports a data change.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public KlmCommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Returning for the same adapter keeps the observer from being registered twice.
        if (mAdapter == adapter) return;
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        // mTitleContainer is set only by init, so before the first attach the views are built
        // later by onAttachToMagicIndicator.
        if (mTitleContainer != null) init();
    }

    public void setAdjustMode(boolean adjustMode) {
        // Read only by init, so a change shows after the next rebuild.
        mAdjustMode = adjustMode;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public void setOnScrollListener(KlmHorizontalScrollView.ScrollViewListener listener) {
        mScrollListener = listener;
        // Also kept in mScrollListener because init creates a new scroll view on each rebuild and
        // hands it the stored listener.
        if (mScrollView != null) mScrollView.setScrollViewListener(listener);
    }

    private int getTotalCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void init() {
        // Discards all earlier views; the indicator and the titles are recreated from the adapter
        // each time.
        removeAllViews();
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        // In adjust mode the content fills the navigator's width and nothing scrolls; otherwise
        // the content wraps its titles inside a horizontal scroll view so it can be wider than the
        // screen.
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The indicator container is added before the title row, so the FrameLayout draws the
            // titles on top of the indicator.
            content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new KlmHorizontalScrollView(context);
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setScrollViewListener(mScrollListener);
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView.addView(content, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content.addView(mIndicatorContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content.addView(mTitleContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Cleared before the null-adapter return so no indicator from an earlier adapter stays
        // referenced.
        mIndicator = null;
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(context, i);
            if (title instanceof View) {
                // Zero width with weight 1 gives every title an equal share of the width in adjust
                // mode; otherwise each title keeps its own width.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside the new count: with 3 titles an index of 5 becomes 2, and
        // with no titles it becomes 0.
        if (mCurrentIndex >= count) mCurrentIndex = Math.max(0, count - 1);
        selectTitles(mCurrentIndex);
    }

    private IPagerTitleView titleAt(int index) {
        // Returns null for indexes outside the row, such as position + 1 on the last page, so
        // callers can skip them.
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) return null;
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    /**
     * Puts every title into its final state: the selected one fully entered (fraction 1) and all
     * the others fully left.
     */
    private void selectTitles(int index) {
        int total = getTotalCount();
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = titleAt(i);
            if (title == null) continue;
            if (i == index) {
                title.onSelected(i, total);
                title.onEnter(i, total, 1.0F, true);
            } else {
                title.onDeselected(i, total);
                title.onLeave(i, total, 1.0F, true);
            }
        }
    }

    /** Bounds of each title (and of its text, for measurable titles) for the indicator. */
    private void preparePositionData() {
        // Cleared first so the list matches the current children one to one.
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // Measurable titles report the bounds of their text, which the indicator can use
            // instead of the whole title; other titles use their own bounds for both.
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView measurable = (IMeasurablePagerTitleView) v;
                data.mContentLeft = measurable.getContentLeft();
                data.mContentTop = measurable.getContentTop();
                data.mContentRight = measurable.getContentRight();
                data.mContentBottom = measurable.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Nothing can be measured before init has built the title row.
        if (mAdapter == null || mTitleContainer == null) return;
        preparePositionData();
        if (mIndicator != null) mIndicator.onPositionDataProvide(mPositionDataList);
        // When the pager is at rest, a relayout, such as after a rebuild, puts the indicator on
        // the current page and jumps the strip there without animation.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (mIndicator != null) {
                mIndicator.onPageSelected(mCurrentIndex);
                mIndicator.onPageScrolled(mCurrentIndex, 0.0F, 0);
            }
            scrollToIndex(mCurrentIndex, 0F, false);
        }
    }

    private void scrollToIndex(int index, float offset, boolean smooth) {
        // Adjust mode has no scroll view, and before the first layout there are no positions to
        // scroll to.
        if (mScrollView == null || mPositionDataList.isEmpty()) return;
        // Both indexes are clamped to the list, so the last title pairs with itself. Example:
        // centres 100 and 200 with offset 0.25 give 125; with a 400 px wide scroll view and pivot
        // 0.5 the scroll x is 125 - 200 = -75.
        int current = Math.min(mPositionDataList.size() - 1, Math.max(0, index));
        int next = Math.min(mPositionDataList.size() - 1, current + 1);
        PositionData a = mPositionDataList.get(current);
        PositionData b = mPositionDataList.get(next);
        float center = a.horizontalCenter() + (b.horizontalCenter() - a.horizontalCenter()) * offset;
        int x = (int) (center - mScrollView.getWidth() * mScrollPivotX);
        if (smooth) mScrollView.smoothScrollTo(x, 0);
        else mScrollView.scrollTo(x, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) return;
        int total = getTotalCount();
        // The pager reports the left page as position, so the title at position fades out and the
        // one after it fades in by positionOffset.
        IPagerTitleView leaving = titleAt(position);
        IPagerTitleView entering = titleAt(position + 1);
        if (leaving != null) leaving.onLeave(position, total, positionOffset, true);
        if (entering != null) entering.onEnter(position + 1, total, positionOffset, true);
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The strip follows the scroll only while the pager is moving; positioning at rest is left
        // to onPageSelected and onLayout.
        if (mScrollState != ViewPager.SCROLL_STATE_IDLE) scrollToIndex(position, positionOffset, false);
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) return;
        mCurrentIndex = position;
        selectTitles(position);
        if (mIndicator != null) mIndicator.onPageSelected(position);
        // The animated scroll runs only when idle, for example for a page set in code; during a
        // drag or settle onPageScrolled already moves the strip.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) scrollToIndex(position, 0F, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored before forwarding so later layout and selection calls see the new state.
        mScrollState = state;
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Goes through the adapter, whose observer then calls init.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }
}
