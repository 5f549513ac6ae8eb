/*
 * Pages from a PagerAdapter are stacked top to bottom, each as tall as this view, and the view's
 * own scrollY picks what is shown: page n sits at scrollY n × height. populate keeps ItemInfo
 * records in mItems for the current page and mOffscreenPageLimit pages on each side. A drag moves
 * scrollY directly, and on release a target page is chosen from velocity or offset; setCurrentItem
 * then animates there with mScroller, driven frame by frame by computeScroll. Scroll progress,
 * state changes and page selection are reported through a ViewPager.OnPageChangeListener.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A pager whose pages are stacked top to bottom: a drag up or down turns to the next or previous
 * page and it settles on whole pages. Pages come from a PagerAdapter; the current page and
 * offscreenPageLimit pages on each side are kept (populate), the others destroyed.
 */
public class VerticalViewPager extends ViewGroup {

    /**
     * Pairs the adapter's object for a page with its position; it is looked up by position or, in
     * layout, by child view through isViewFromObject.
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    private static final Comparator<ItemInfo> COMPARATOR = new ItemPositionComparator();
    /**
     * Converted to pixels per second in the constructor: at density 3 a fling must exceed 1200
     * px/s.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    /**
     * Raised to at least 1 by setOffscreenPageLimit.
     */
    private int mOffscreenPageLimit = 1;
    private final Scroller mScroller;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * A single instance, posted by completeScroll each time a scroll ends.
     */
    private final Runnable mEndScrollRunnable = new ScrollIdleRunnable(this);
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastMotionY;
    private float mInitialMotionY;
    private boolean mIsBeingDragged;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        // Paging touch slop: how far a finger must move before the gesture counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            // The old pages are destroyed inside a startUpdate/finishUpdate pair, then their
            // records and views are dropped, before the new adapter is used.
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) mAdapter.destroyItem(this, ii.position, ii.object);
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
        }
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        // Starts the new adapter at page 0 with no scroll; when the adapter is null, populate
        // returns at once.
        populate();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOffscreenPageLimit(int limit) {
        // Values below 1 become 1, so at least one neighbour on each side is kept.
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // With no adapter or no pages the call is ignored, and no listener is told.
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        // Clamps to valid pages: with 5 pages, 7 becomes 4 and -2 becomes 0.
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        // populate runs before scrolling, so the target page already exists when it comes into
        // view.
        populate();
        if (smoothScroll) {
            // Target scrollY is item × height; with a height of 1000, item 2 scrolls to 2000.
            smoothScrollTo(item * getHeight());
        } else {
            scrollTo(0, item * getHeight());
            pageScrolled();
        }
        // onPageSelected fires only when the index changed; setting the same item again scrolls
        // back to it but is not reported.
        if (changed && mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(item);
    }

    void setScrollState(int newState) {
        // Repeated states are not reported twice.
        if (mScrollState == newState) return;
        mScrollState = newState;
        if (mOnPageChangeListener != null) mOnPageChangeListener.onPageScrollStateChanged(newState);
    }

    /** Keeps the pages within offscreenPageLimit of the current one and drops the rest. */
    void populate() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        // Window of kept pages: current 5, limit 1 and 10 pages keep 4 to 6; current 0 keeps 0 to
        // 1; with 0 pages end is -1, so everything is destroyed and nothing is made.
        int start = Math.max(0, mCurItem - mOffscreenPageLimit);
        int end = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        // Walks backwards so that removing by index does not skip the next record.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo ii = mItems.get(i);
            if (ii.position < start || ii.position > end) {
                mItems.remove(i);
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            // Only positions without a record are instantiated; pages already kept are reused as
            // they are.
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = mAdapter.instantiateItem(this, pos);
                mItems.add(ii);
            }
        }
        Collections.sort(mItems, COMPARATOR);
        ItemInfo current = infoForPosition(mCurItem);
        // The current object can be null when there are no pages.
        mAdapter.setPrimaryItem(this, mCurItem, current != null ? current.object : null);
        mAdapter.finishUpdate(this);
        // Triggers a layout so that new children get their position on the page grid.
        requestLayout();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) if (mAdapter.isViewFromObject(child, ii.object)) return ii;
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers; getDefaultSize with 0 uses the spec size for both
        // EXACTLY and AT_MOST.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        // Every child is measured to the full inner size, so each page fills the view.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            // Children without a matching record are not laid out.
            if (ii == null) continue;
            // Page top is paddingTop plus position × view height: at a height of 800, page 3
            // starts 2400 px below the padding.
            int top = getPaddingTop() + ii.position * height;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // After a size change while idle, scrollY is realigned to the current page, since the old
        // offset was based on the old height.
        if (changed && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollTo(0, mCurItem * height);
        }
    }

    private void pageScrolled() {
        int height = getHeight();
        // A zero height would make the division below fail.
        if (height == 0 || mOnPageChangeListener == null) return;
        int scrollY = getScrollY();
        // With height 1000 and scrollY 2350: position 2, offsetPixels 350, offset 0.35.
        int position = scrollY / height;
        int offsetPixels = scrollY - position * height;
        mOnPageChangeListener.onPageScrolled(position, offsetPixels / (float) height, offsetPixels);
    }

    private void smoothScrollTo(int y) {
        int dy = y - getScrollY();
        // Already at the target: the scroll ends at once without going through the settling state.
        if (dy == 0) {
            completeScroll();
            return;
        }
        setScrollState(ViewPager.SCROLL_STATE_SETTLING);
        // Duration is 2 ms per pixel, capped at 600 ms: 200 px takes 400 ms and 1000 px takes 600
        // ms.
        mScroller.startScroll(0, getScrollY(), 0, dy, Math.min(600, Math.abs(dy) * 2));
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Runs on each frame while the scroller is animating; each step reports progress and asks
        // for another frame until the scroller finishes.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            pageScrolled();
            if (mScroller.isFinished()) {
                completeScroll();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void completeScroll() {
        // State and pages are brought up to date once the scroll has settled.
        post(mEndScrollRunnable);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = ev.getY();
                // A touch that lands while a scroll is still animating is taken over at once, so
                // the moving page can be caught.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - mInitialMotionY) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // The last Y is reset where the slop is crossed, so the drag starts from here
                    // instead of jumping by the slop distance.
                    mLastMotionY = ev.getY();
                    setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, no gesture is handled.
        if (mAdapter == null || mAdapter.getCount() == 0) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any settling animation so the finger takes over.
                mScroller.abortAnimation();
                mInitialMotionY = mLastMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (!mIsBeingDragged && Math.abs(ev.getY() - mInitialMotionY) > mTouchSlop) {
                    mIsBeingDragged = true;
                    setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
                }
                if (mIsBeingDragged) {
                    // A finger moving up gives a positive dy, which raises scrollY toward the next
                    // page.
                    float dy = mLastMotionY - ev.getY();
                    mLastMotionY = ev.getY();
                    // Clamps the drag between the first and last page: 3 pages of height 1000
                    // allow scrollY 0 to 2000.
                    int max = (mAdapter.getCount() - 1) * getHeight();
                    int y = (int) Math.max(0, Math.min(max, getScrollY() + dy));
                    scrollTo(0, y);
                    pageScrolled();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mIsBeingDragged && getHeight() > 0) {
                    // Velocity is measured in pixels per second, the same unit as
                    // mMinimumVelocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getYVelocity();
                    int page = getScrollY() / getHeight();
                    float offset = (getScrollY() - page * getHeight()) / (float) getHeight();
                    int target;
                    // A fast upward fling (negative velocity) goes to the next page, and a fast
                    // downward one stays on the floored page. A slow release rounds: with height
                    // 1000 and scrollY 1600, page is 1, offset 0.6, and the target is 2. A target
                    // past the last page is clamped by setCurrentItem.
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        target = velocity < 0 ? page + 1 : page;
                    } else {
                        target = offset > 0.5F ? page + 1 : page;
                    }
                    setCurrentItem(target, true);
                }
                mIsBeingDragged = false;
                // The tracker is recycled at the end of each gesture, and a new one is obtained on
                // the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            }
        }
        // Every event is consumed while an adapter has pages.
        return true;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        // Saves the current page and, when there is an adapter, the adapter's own state.
        ss.position = mCurItem;
        if (mAdapter != null) ss.adapterState = mAdapter.saveState();
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that did not come from this class is passed to super unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // When no adapter is set, the saved page and adapter state are not applied.
        if (mAdapter != null) {
            mAdapter.restoreState(ss.adapterState, ss.loader);
            // Jumps to the saved page without animation.
            setCurrentItem(ss.position, false);
        }
    }

    /**
     * Parcelled state: the current page, the adapter's state, and the class loader used to read
     * it.
     */
    public static class SavedState extends AbsSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Falls back to this class's loader when none is given.
            if (loader == null) loader = getClass().getClassLoader();
            // Fields are read in the same order writeToParcel writes them: the int, then the
            // parcelable.
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }
}
