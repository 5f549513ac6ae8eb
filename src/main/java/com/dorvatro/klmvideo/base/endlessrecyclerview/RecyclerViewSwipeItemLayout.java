/*
 * Slides the content view by setting its translationX, clamped between minus the menu width and
 * zero, so it can uncover at most the menu, and keeps whether the row is open in a flag. The
 * static helpers walk the list's currently attached children and close the swipe rows among them.
 * SwipeItemTouchListener claims a gesture for a row only after it moves sideways past the touch
 * slop and more than vertically. It then drags the row with the finger, and on release snaps it
 * open or closed at half the menu width.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row layout whose last child (the content) slides left to show the first child (the menu, e.g.
 * a delete button) underneath. The rows of a list are swiped through SwipeItemTouchListener.
 */
public class RecyclerViewSwipeItemLayout extends FrameLayout {

    private boolean open;

    public RecyclerViewSwipeItemLayout(Context context) {
        super(context);
    }

    public RecyclerViewSwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With a single child there is no menu: that child is the content, the menu width is 0 and the
     * row can't open.
     */
    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getWidth();
    }

    /**
     * Clamps into [-menuWidth, 0]; with a 200 px menu, -350 becomes -200 and 40 becomes 0.
     */
    void dragTo(float translation) {
        View content = getContentView();
        if (content == null) return;
        content.setTranslationX(Math.max(-getMenuWidth(), Math.min(0, translation)));
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        dragTo(-getMenuWidth());
        // Counts as open only when a menu with nonzero width exists; with no menu, or one not laid
        // out yet, the flag stays false.
        open = getMenuWidth() > 0;
    }

    public void close() {
        dragTo(0);
        open = false;
    }

    /**
     * Only a direct list child that is itself this layout counts; a swipe layout nested deeper
     * inside an item view is not found.
     */
    private static RecyclerViewSwipeItemLayout swipeItemOf(View child) {
        if (child instanceof RecyclerViewSwipeItemLayout) return (RecyclerViewSwipeItemLayout) child;
        return null;
    }

    /** Closes every row of the list, opened or half dragged. */
    public static void closeAllItems(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerViewSwipeItemLayout item = swipeItemOf(recyclerView.getChildAt(i));
            if (item != null) item.close();
        }
    }

    /** Closes the rows that are open. */
    public static void closeOpenedItems(RecyclerView recyclerView) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerViewSwipeItemLayout item = swipeItemOf(recyclerView.getChildAt(i));
            if (item != null && item.isOpen()) item.close();
        }
    }

    /**
     * Turns a sideways drag on a row into opening or closing that row; a tap elsewhere closes an
     * open row. Vertical drags are left to the list.
     */
    public static class SwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private RecyclerViewSwipeItemLayout touched;
        private float downX, downY, startTranslation;
        private boolean dragging;

        public SwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    RecyclerViewSwipeItemLayout item = child == null ? null : swipeItemOf(child);
                    // A touch on another row or on empty space closes the open rows; touching a
                    // row that is already open leaves it open so it can be dragged shut.
                    if (item == null || !item.isOpen()) {
                        closeOpenedItems(rv);
                    }
                    touched = item;
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    // The drag starts from the current translation, so dragging an open row
                    // continues from -menuWidth instead of jumping back to 0.
                    startTranslation = item == null || item.getContentView() == null ? 0 : item.getContentView().getTranslationX();
                    // Down is never intercepted, so taps still reach the row's own views.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touched == null) return false;
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // Claimed once horizontal motion exceeds both the slop and the vertical
                    // motion; after that each move is intercepted and the list's parent is asked
                    // not to take the gesture.
                    if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return dragging;
                }
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touched == null) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Follows the finger from the drag start; dragTo does the clamping.
                    touched.dragTo(startTranslation + e.getX() - downX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    View content = touched.getContentView();
                    // Snaps open past half the menu width: with a 200 px menu, a release at -120
                    // opens the row and a release at -80 closes it.
                    if (content != null && -content.getTranslationX() > touched.getMenuWidth() / 2f) {
                        touched.open();
                    } else {
                        touched.close();
                    }
                    dragging = false;
                    touched = null;
                    break;
            }
        }

        /**
         * Left empty; a child's request not to intercept does not change this listener's state.
         */
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
