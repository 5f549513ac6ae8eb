/*
 * Draws a row of page dots that track a pager: onPageScrolled and onPageSelected store the current
 * page and scroll offset and redraw, and onDraw turns these into each circle's colour and radius.
 * Circle centres come from circleX, which drawing and tap handling both use, so a tap is matched
 * to the circle drawn nearest it. The circle count is set by the caller, not read from the pager.
 */
package com.dorvatro.klmvideo.base.magicindicator.ext.navigator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Page dots under a pager: one circle per page, the current one larger and in the selected
 * colour, growing and shrinking as the pager scrolls. A tap on a circle is passed to the circle
 * click listener with its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Sizes are pixels from dp: at density 2 the radii are 6 and 8 and the spacing is 16.
     */
    private final int minRadius;
    private final int maxRadius;
    private final int circleSpacing;
    /**
     * Set only through setCircleCount; measuring, drawing and tap handling all loop over it.
     */
    private int circleCount;
    private int normalCircleColor = 0xFFCCCCCC;
    private int selectedCircleColor = 0xFF888888;
    private int currentIndex;
    /**
     * Pager offset towards the next page, 0 at rest and near 1 just before the next page is
     * reached.
     */
    private float scrollOffset;
    private OnCircleClickListener circleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = (int) (3 * density);
        maxRadius = (int) (4 * density);
        circleSpacing = (int) (8 * density);
    }

    public void setCircleCount(int count) {
        circleCount = count;
        // The wanted width depends on the count, so a new measure is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    /**
     * Centres the whole row in the view's width and steps by one diameter plus the spacing.
     * Example: 3 circles with radius 8 and spacing 16 span 80 px; in a 200 px view the row starts
     * at 60, so circle 1 sits at 60 + 8 + 32 = 100.
     */
    private float circleX(int index) {
        float total = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing;
        float left = (getWidth() - total) / 2f;
        return left + maxRadius + index * (maxRadius * 2 + circleSpacing);
    }

    /** How far circle index is selected, 0..1, from the current page and scroll offset. */
    private float selection(int index) {
        // Example: page 2 with offset 0.3 gives circle 2 a value of 0.7 and circle 3 a value of
        // 0.3, and every other circle 0.
        if (index == currentIndex) return 1f - scrollOffset;
        if (index == currentIndex + 1) return scrollOffset;
        return 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row at full radius plus padding; resolveSize then fits this into the parent's
        // limits.
        int wantedWidth = circleCount * maxRadius * 2 + Math.max(0, circleCount - 1) * circleSpacing + getPaddingLeft() + getPaddingRight();
        int wantedHeight = maxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            float fraction = selection(i);
            // The same fraction blends both colour and radius: at 0.7 with radii 6 and 8 the
            // circle is 7.4 px.
            paint.setColor((Integer) argbEvaluator.evaluate(fraction, normalCircleColor, selectedCircleColor));
            canvas.drawCircle(circleX(i), cy, minRadius + (maxRadius - minRadius) * fraction, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view keeps the default touch handling.
        if (circleClickListener == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = -1;
            float best = Float.MAX_VALUE;
            // Picks the circle whose centre is nearest in x only; the tap's y is not checked.
            for (int i = 0; i < circleCount; i++) {
                float d = Math.abs(event.getX() - circleX(i));
                if (d < best) {
                    best = d;
                    nearest = i;
                }
            }
            if (nearest >= 0) circleClickListener.onClick(nearest);
        }
        // Consuming every event, the down event included, is what lets the up event reach this
        // view.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager gives the left page of a scroll, so the offset fills in the circle after it.
        currentIndex = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Resetting the offset draws the selected circle at full size at once.
        scrollOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // Only redraws; a new count must come through setCircleCount.
        invalidate();
    }
}
