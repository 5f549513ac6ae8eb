package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that turns like a pager: a fling or drag settles on one whole item, and each
 * change of the settled item is reported to the page-changed listeners with the old and new
 * position. scrollToPosition reports its page once the layout pass after it is done.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    List<OnPageChangedListener> pageChangedListeners;
    int pendingPosition = -1;
    int previousPosition;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        if (pageChangedListeners == null) pageChangedListeners = new ArrayList<>();
        pageChangedListeners.add(listener);
    }

    public int getItemCount() {
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    /** Adapter position of the item the pager rests on (the snapped one), or -1 when empty. */
    public int getCurrentPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) return -1;
        View snapView = snapHelper.findSnapView(layoutManager);
        return snapView == null ? -1 : getChildAdapterPosition(snapView);
    }

    @Override
    public void scrollToPosition(int position) {
        previousPosition = getCurrentPosition();
        pendingPosition = position;
        super.scrollToPosition(position);
        getViewTreeObserver().addOnGlobalLayoutListener(new PageChangedLayoutListener(this));
    }

    @Override
    public void smoothScrollToPosition(int position) {
        previousPosition = getCurrentPosition();
        pendingPosition = position;
        super.smoothScrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            previousPosition = getCurrentPosition();
        } else if (state == SCROLL_STATE_IDLE) {
            int current = getCurrentPosition();
            pendingPosition = -1;
            if (current >= 0 && current != previousPosition && pageChangedListeners != null) {
                for (OnPageChangedListener listener : pageChangedListeners) {
                    if (listener != null) listener.OnPageChanged(previousPosition, current);
                }
            }
            previousPosition = current;
        }
    }
}
