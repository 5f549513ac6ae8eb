/*
 * Draws a vertical picker column from a WheelAdapter and turns drags and flings into changes of
 * currentItem. Drags call doScroll directly. Flings and animated setCurrentItem calls drive a
 * Scroller, and the scrollStep runnable feeds its positions to doScroll once per animation frame.
 * doScroll adds pixels to scrollingOffset and moves currentItem one step per item height passed,
 * reporting each step. justify then zeroes the offset and reports the end of the turn. onDraw lays
 * rows around currentItem shifted by scrollingOffset, so the two values together define what is
 * shown.
 */
package com.dorvatro.klmvideo.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dorvatro.klmvideo.widget.wheelview.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the adapter's items in a vertical column, the current one in the middle between
 * two lines. Dragging or flinging turns it; it always comes to rest on an item. Every change of
 * the current item is reported to the changing listeners, and the start and end of a turn to the
 * scrolling listeners. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic;
    private int itemHeight;

    // Pixels the column is moved from the current item's rest position (positive = dragged down).
    private int scrollingOffset;
    /**
     * True between notifyScrollingStarted and notifyScrollingFinished, so a drag reports its start
     * once and justify reports an end only after a start.
     */
    private boolean isScrollingPerformed;
    /**
     * Y of the last move that was applied, so each ACTION_MOVE scrolls only by the distance since
     * the previous one.
     */
    private float lastTouchY;
    /**
     * Scroller y at the previous scrollStep. It is reset to 0 before each fling or startScroll
     * because both begin at y 0.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    /**
     * Runs once per animation frame while the Scroller is active and turns the change in its y
     * into one doScroll call. Once the Scroller has finished or has nothing to compute, it settles
     * the wheel.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                // The sign is inverted, so a Scroller moving to larger y gives negative deltas,
                // which doScroll turns into higher item indexes.
                int delta = lastScrollY - y;
                lastScrollY = y;
                if (delta != 0) doScroll(delta);
                if (scroller.isFinished()) {
                    justify();
                } else {
                    postOnAnimation(this);
                }
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                int maxY = 0x7FFFFFFF;
                // Scroller y runs opposite to the finger and scrollStep inverts it again, so a
                // downward fling lowers indexes just like a downward drag. Integer.MAX_VALUE
                // bounds leave the fling unclamped, and doScroll applies the item limits.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -maxY, maxY);
                removeCallbacks(scrollStep);
                postOnAnimation(scrollStep);
                return true;
            }
        });
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
        viewAdapter = adapter;
        if (viewAdapter != null) viewAdapter.registerDataSetObserver(dataObserver);
        int count = getItemsCount();
        // Keeps currentItem inside the new adapter's range: item 8 with a 5-item adapter becomes
        // 4, and an empty adapter gives 0. No listener is told of this.
        if (currentItem >= count) currentItem = Math.max(0, count - 1);
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Makes index the current item; animated, the wheel turns there and reports the turn. */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) return;
        // Out-of-range indexes are ignored unless the wheel is cyclic, where they wrap: with 10
        // items, -3 becomes 7 and 12 becomes 2.
        if (index < 0 || index >= count) {
            if (!isCyclic) return;
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) return;
        if (animated) {
            // Example with 100 px items, going from 2 to 4: the Scroller runs y from 0 to 200 over
            // 400 ms and scrollStep feeds -200 px in total. doScroll reports 3, then 4.
            int itemsToScroll = index - currentItem;
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, itemsToScroll * getItemHeight(), 400);
            notifyScrollingStarted();
            removeCallbacks(scrollStep);
            postOnAnimation(scrollStep);
        } else {
            // Without animation the offset is dropped and one change is reported, with no
            // scrolling start or end.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Loops over a copy so a listener may add listeners during its callback without breaking
        // the iteration.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void notifyScrollingStarted() {
        isScrollingPerformed = true;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        isScrollingPerformed = false;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float textSizePx() {
        int sp = viewAdapter == null ? WheelAdapter.DEFAULT_TEXT_SIZE : viewAdapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private int getItemHeight() {
        // Until onSizeChanged sets itemHeight, two text heights are used, the same row height that
        // onMeasure asks for.
        if (itemHeight > 0) return itemHeight;
        return (int) (textSizePx() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows of twice the text size plus padding. For example, 24 sp at
        // density 1 with 5 rows wants 240 px, and the width wants six text sizes.
        int wantedHeight = (int) (textSizePx() * 2) * visibleItems + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (textSizePx() * 6) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Splits the real content height over the rows, at least 1 px so doScroll never divides by
        // zero. For example, 250 px for 5 rows gives 50 px items.
        itemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / Math.max(1, visibleItems));
    }

    /** Turns the column by delta pixels, moving the current item one step per item height passed. */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int height = getItemHeight();
        // Whole item heights passed. Integer division truncates toward zero, so -60 px with 100 px
        // items gives 0.
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int itemCount = getItemsCount();
        if (itemCount == 0) return;
        // Past half an item the remainder rounds to the next item. Example: 160 px down from item
        // 5 of 10 gives count 1, pos 4 and fixPos 60, so pos becomes 3 and count 2.
        int fixPos = scrollingOffset % height;
        if (Math.abs(fixPos) <= height / 2) fixPos = 0;
        if (isCyclic) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = ((pos % itemCount) + itemCount) % itemCount;
        } else {
            // A non-cyclic wheel stops at its ends, and count becomes the steps really taken so
            // the rest of the offset is kept. Example: at item 1 with a 350 px offset, pos -2
            // becomes 0 and count 1.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChanged(old, currentItem);
        }
        // Removes the pixels the steps used, leaving the offset relative to the new item: 160 -
        // 2*100 = -40 in the example above, and 350 - 100 = 250 at the end, clamped below to 100.
        scrollingOffset = offset - count * height;
        if (!isCyclic) {
            // Past either end the column can be pulled at most one item height.
            scrollingOffset = Math.max(-height, Math.min(height, scrollingOffset));
        }
        invalidate();
    }

    /** Brings the column to rest with the current item in the middle, then reports the end. */
    private void justify() {
        // Stops both the frame chain and the Scroller so a running fling can't move the wheel
        // after it has settled.
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) notifyScrollingFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when the wheel is disabled or has no adapter, so they don't
        // reach views behind it.
        if (!isEnabled() || viewAdapter == null) return true;
        // Fed before the switch so that, on ACTION_UP, a fling has already started the Scroller
        // when the UP case checks isFinished.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    if (!isScrollingPerformed) notifyScrollingStarted();
                    lastTouchY = event.getY();
                    doScroll(distance);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scroller.isFinished()) {
                    // No fling: settle on the nearest item at once.
                    justify();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) return;
        int height = getItemHeight();
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        textPaint.setTextSize(textSizePx());
        int color = viewAdapter.getTextColor();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This shift puts the text's vertical centre, not its baseline, on each row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One extra row on each side paints rows sliding in with the offset; 5 visible items draw
        // i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) continue;
            float y = centerY + i * height + scrollingOffset;
            // Fades rows by their distance from the middle: the centre gets alpha 255 and a full
            // distance gets 76. With 100 px items and half 3, the next row is at 100/350 ≈ 0.29,
            // giving alpha ≈ 204.
            float distance = Math.min(1f, Math.abs(y - centerY) / (height * (half + 0.5f)));
            textPaint.setColor(color);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, textPaint);
        }
        // The two lines frame the middle row, half an item above and below the centre.
        canvas.drawLine(getPaddingLeft(), centerY - height / 2f, getWidth() - getPaddingRight(), centerY - height / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + height / 2f, getWidth() - getPaddingRight(), centerY + height / 2f, linePaint);
    }
}
