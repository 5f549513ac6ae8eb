/*
 * A ViewDragHelper moves the single content view. The helper's callback is a SlideDragCallback
 * built with this layout, which can read its package-private state. Touches reach the helper
 * through onInterceptTouchEvent and onTouchEvent. computeScroll keeps a settle animation going
 * frame by frame, and drawChild paints a shadow strip to the left of the content whenever it sits
 * right of 0. reset returns the helper and the edge flag to rest.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a fragment's content view and lets it be dragged right from the left edge (SlideDragCallback),
 * drawing a shadow left of it and reporting the drag to an OnHorizontalScrollListener.
 */
public class SlideFrameLayout extends FrameLayout {
    /**
     * Width of the shadow strip; drawChild turns it into pixels, e.g. 16 dp at density 3.0 gives
     * 48 px.
     */
    private static final int SHADOW_WIDTH_DP = 16;

    /** Drag positions and the release of the content view. */
    public interface OnHorizontalScrollListener {
        /** left: the content's left; slideOut: past a third or flung; edgeTouched: the drag began at the edge. */
        void onRelease(int left, boolean slideOut, boolean edgeTouched);

        void onScroll(int left);
    }

    final View mContentView;
    final ViewDragHelper mViewDragHelper;
    final GradientDrawable mShadowDrawable;
    OnHorizontalScrollListener mScrollListener;
    /**
     * Cleared on each ACTION_DOWN and by reset, so a flag from one gesture never carries into the
     * next.
     */
    boolean mEdgeTouched;
    /**
     * Width of this layout, set in onSizeChanged; it stays 0 until the first layout pass.
     */
    int mDragRange;
    /**
     * The shadow fades from fully transparent on its left to translucent black where it meets the
     * content.
     */
    int mShadowStartColor = 0x00000000;
    int mShadowEndColor = 0x50000000;

    public SlideFrameLayout(Context context, View contentView) {
        super(context);
        mContentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A sensitivity of 1.0 keeps the helper's normal touch slop.
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, new SlideDragCallback(this));
        // Only the left edge is tracked, so edge drags are reported to the callback for that side
        // alone.
        mViewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{mShadowStartColor, mShadowEndColor});
        setWillNotDraw(false);
    }

    public void setShadowStartColor(int color) {
        mShadowStartColor = color;
        mShadowDrawable.setColors(new int[]{mShadowStartColor, mShadowEndColor});
    }

    public void setShadowEndColor(int color) {
        mShadowEndColor = color;
        mShadowDrawable.setColors(new int[]{mShadowStartColor, mShadowEndColor});
    }

    public void setMinVelocity(int minVelocity) {
        mViewDragHelper.setMinVelocity(minVelocity);
    }

    public void setOnHorizontalScrollListener(OnHorizontalScrollListener listener) {
        mScrollListener = listener;
    }

    /** Back to the resting state after the content slid back in. */
    public void reset() {
        // abort cancels the drag and snaps any running settle animation to its end.
        mViewDragHelper.abort();
        mEdgeTouched = false;
        mShadowDrawable.setColors(new int[]{mShadowStartColor, mShadowEndColor});
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drag range is the whole width, e.g. 1080 for a layout 1080 px wide.
        mDragRange = w;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts, so the old edge flag is dropped before the helper sees this
            // event.
            mEdgeTouched = false;
        }
        // The helper decides whether this gesture is a drag; once it intercepts, the rest of the
        // gesture comes to onTouchEvent.
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        // Always consumes the event; returning false would stop the rest of the gesture from
        // reaching the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the view one step of a settle the helper started; while that returns
        // true, another frame is requested so the animation keeps going.
        if (mViewDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Drawn only while the content is shifted right; at rest (left 0) nothing extra is
        // painted.
        if (child == mContentView && child.getLeft() > 0) {
            int width = (int) (SHADOW_WIDTH_DP * getResources().getDisplayMetrics().density);
            // The strip ends at the content's left edge and spans its height, e.g. left 300 with a
            // 48 px width fills 252 to 300.
            mShadowDrawable.setBounds(child.getLeft() - width, child.getTop(), child.getLeft(), child.getBottom());
            mShadowDrawable.draw(canvas);
        }
        return result;
    }
}
