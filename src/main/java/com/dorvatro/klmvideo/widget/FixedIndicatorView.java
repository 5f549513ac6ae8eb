/*
 * Shows the adapter's tabs in a horizontal row and keeps one selected. setCurrentItem clamps the
 * index, marks selected states through updateTabs and, when animated with a ScrollBar set, starts
 * IndicatorAnimator sliding from the old tab's left edge to the new one's; onPageScrolled instead
 * feeds a pager's position and offset. dispatchDraw then draws the scroll bar's slide view over
 * the children, at the animator's x while it runs, otherwise interpolated between the current and
 * next tab. An optional center view sits among the children, so tab indexes are mapped to child
 * indexes that skip it.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs side by side, each in its own container tagged with its position; a tap selects it (unless
 * the item click listener handles it). An optional ScrollBar is drawn at the selected tab and
 * slides to a newly selected one; an optional center view sits in the middle of the row.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    Indicator.IndicatorAdapter mAdapter;
    final List<ViewGroup> views = new ArrayList<>();
    View centerView;
    LayoutParams centerViewParams;
    /**
     * May hold an unclamped value (−1, or beyond the count) while no tabs are laid out, because
     * setCurrentItem only stores it then.
     */
    int mSelectedTabIndex = -1;
    int lastSelectedIndex = -1;
    /**
     * Previous selection, updated only when the selected index actually changes.
     */
    int preSelectedItem = -1;
    boolean itemClickable = true;
    Indicator.OnItemClickListener onItemClickListener;
    Indicator.OnItemSelectedListener onItemSelectedListener;
    Indicator.OnTransitionListener onTransitionListener;
    final View.OnClickListener onClickListener = new TabClickListener(this);
    final IndicatorAnimator scrollRunner = new IndicatorAnimator();
    /**
     * Registered on the current adapter only; setAdapter unregisters it from the old one first so
     * that adapter no longer rebuilds this view.
     */
    private final Indicator.DataSetObserver dataSetObserver = new FixedIndicatorDataSetObserver(this);
    private ScrollBar scrollBar;
    private float positionOffset;
    /**
     * With positionOffset, tells dispatchDraw which tab the bar sits at and how far toward the
     * next; onPageScrolled sets both, setCurrentItem resets the offset to 0.
     */
    private int scrollPosition;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(Indicator.IndicatorAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(dataSetObserver);
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(dataSetObserver);
            // A first adapter selects tab 0 unless a selection was already stored.
            if (mSelectedTabIndex < 0) mSelectedTabIndex = 0;
            // Invoked directly so the tabs are built now rather than on the adapter's next change.
            dataSetObserver.onChange();
        }
    }

    public void setOnItemClickListener(Indicator.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemSelectListener(Indicator.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnTransitionListener(Indicator.OnTransitionListener listener) {
        onTransitionListener = listener;
        // Reapplies transition values at once so the new listener sees the current selection.
        updateTabs();
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        int count = getTabCountInLayout();
        if (count == 0) {
            // With no tabs yet the index is only remembered, to be clamped once tabs exist.
            mSelectedTabIndex = item;
            return;
        }
        // Clamp: item 7 with 5 tabs becomes 4, and −2 becomes 0.
        item = Math.max(0, Math.min(item, count - 1));
        if (item != mSelectedTabIndex) preSelectedItem = mSelectedTabIndex;
        int from = mSelectedTabIndex;
        mSelectedTabIndex = item;
        // Slides only from a valid previous tab and only when a bar is drawn; otherwise a running
        // slide is stopped so dispatchDraw uses the static position.
        if (anim && from >= 0 && from < count && scrollBar != null) {
            View fromTab = getTabContainerAt(from);
            View toTab = getTabContainerAt(item);
            // Slide positions are container left edges; dispatchDraw centres the bar within the
            // tab width afterwards.
            scrollRunner.start(fromTab.getLeft(), toTab.getLeft());
        } else {
            scrollRunner.stop();
        }
        positionOffset = 0F;
        scrollPosition = item;
        lastSelectedIndex = item;
        updateTabs();
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return mSelectedTabIndex;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        this.positionOffset = positionOffset;
        if (onTransitionListener != null) {
            View current = tabView(position);
            View next = tabView(position + 1);
            // Current tab gets 1 − offset and the next gets offset: at 0.25 between tabs 2 and 3,
            // tab 2 receives 0.75 and tab 3 0.25.
            if (current != null) onTransitionListener.onTransition(current, position, 1 - positionOffset);
            if (next != null) onTransitionListener.onTransition(next, position + 1, positionOffset);
        }
        if (scrollBar != null) scrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        invalidate();
    }

    /** Places a view in the middle of the tab row, between the two halves of the tabs. */
    public void setCenterView(View view, LayoutParams params) {
        if (centerView != null && centerView.getParent() == this) removeView(centerView);
        centerView = view;
        centerViewParams = params;
        if (view != null) {
            // Inserted at half the tab count: with 4 tabs it becomes child 2, between the second
            // and third tab; without params it is wrap-width and match-height.
            addView(view, getTabCountInLayout() / 2, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    int getTabCountInLayout() {
        int count = getChildCount();
        // The center view counts only while it is attached here.
        return centerView != null && centerView.getParent() == this ? count - 1 : count;
    }

    View getTabContainerAt(int index) {
        // Tabs at or past the midpoint shift one child to skip the center view: with 4 tabs and a
        // center view, tab 2 is child 3.
        if (centerView != null && centerView.getParent() == this && index >= getTabCountInLayout() / 2) {
            index++;
        }
        return getChildAt(index);
    }

    private View tabView(int index) {
        if (index < 0 || index >= getTabCountInLayout()) return null;
        View container = getTabContainerAt(index);
        // Selected state and transitions go to the container's first child when it has one,
        // otherwise to the container itself.
        return container instanceof ViewGroup && ((ViewGroup) container).getChildCount() > 0
                ? ((ViewGroup) container).getChildAt(0) : container;
    }

    /** Marks the selected tab (selected state and full transition) and the others deselected. */
    void updateTabs() {
        int count = getTabCountInLayout();
        for (int i = 0; i < count; i++) {
            View tab = tabView(i);
            if (tab == null) continue;
            boolean selected = i == mSelectedTabIndex;
            tab.setSelected(selected);
            if (onTransitionListener != null) onTransitionListener.onTransition(tab, i, selected ? 1 : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || getTabCountInLayout() == 0) return;
        // Clamps the pager position so an out-of-range scrollPosition still draws on a real tab.
        int index = Math.max(0, Math.min(scrollPosition, getTabCountInLayout() - 1));
        View tab = getTabContainerAt(index);
        // The last tab interpolates toward itself, so the offset has no effect there.
        View next = index + 1 < getTabCountInLayout() ? getTabContainerAt(index + 1) : tab;
        float left = scrollRunner.isFinished()
                ? tab.getLeft() + (next.getLeft() - tab.getLeft()) * positionOffset
                : scrollRunner.currentX();
        int tabWidth = tab.getWidth();
        int tabHeight = tab.getHeight();
        int width = scrollBar.getWidth(tabWidth);
        int height = scrollBar.getHeight(tabHeight);
        View slideView = scrollBar.getSlideView();
        // The slide view is not a child; it is measured and laid out to the bar size every draw,
        // then drawn straight onto the canvas.
        slideView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        slideView.layout(0, 0, width, height);
        // Centres the bar in the tab: tab 200 wide and bar 80 wide gives left + 60.
        float x = left + (tabWidth - width) / 2f;
        float y;
        switch (GravitySwitchMap.GRAVITY_CASES[scrollBar.getGravity().ordinal()]) {
            case 1: // BOTTOM_FLOAT
            case 6: // BOTTOM
                y = getHeight() - height;
                break;
            case 3: // CENTENT_BACKGROUND
            case 4: // CENTENT
                y = (getHeight() - height) / 2f;
                break;
            default: // TOP, TOP_FLOAT
                y = 0;
                break;
        }
        // Restoring the save count undoes the translate for any later drawing.
        int save = canvas.save();
        canvas.translate(x, y);
        slideView.draw(canvas);
        canvas.restoreToCount(save);
        // Redraws each frame until the slide finishes.
        if (!scrollRunner.isFinished()) postInvalidateOnAnimation();
    }

    /** Slides the scroll bar from one tab to another with an ease-out. */
    class IndicatorAnimator {
        private final Scroller scroller = new Scroller(getContext(), new EaseOutQuintInterpolator(this));

        /**
         * A slide in progress is cut short and the new one starts at fromX, not where the bar
         * currently is.
         */
        void start(int fromX, int toX) {
            scroller.forceFinished(true);
            // Moves along x only, over 300 ms.
            scroller.startScroll(fromX, 0, toX - fromX, 0, 300);
            postInvalidateOnAnimation();
        }

        boolean isFinished() {
            return scroller.isFinished();
        }

        void stop() {
            scroller.forceFinished(true);
        }

        float currentX() {
            // Advances the scroller to the current time, so the returned x depends on when the
            // frame is drawn.
            scroller.computeScrollOffset();
            return scroller.getCurrX();
        }
    }
}
