/*
 * ViewDragHelper callback for SlideFrameLayout: it lets any child be captured, allows horizontal
 * movement only after an edge touch, fades the layout's shadow as the content moves right, and on
 * release tells the layout's scroll listener whether to slide out.
 */
package com.dorvatro.klmvideo.base.swipeback.ui;

import android.graphics.Color;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class SlideDragCallback extends ViewDragHelper.Callback {
    final SlideFrameLayout slideLayout;

    SlideDragCallback(SlideFrameLayout slideFrameLayout) {
        this.slideLayout = slideFrameLayout;
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left, int dx) {
        // A drag to -20 is clamped to 0 and reports nothing; to 100 after an edge touch it stays
        // 100 and calls onScroll(100); without an edge touch it is held at 0.
        if (left < 0) {
            left = 0;
        }

        int horizontalValue = this.slideLayout.mEdgeTouched ? left : 0;
        if (this.slideLayout.mScrollListener != null && horizontalValue > 0) {
            this.slideLayout.mScrollListener.onScroll(horizontalValue);
        }

        return horizontalValue;
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        return slideLayout.mDragRange;
    }

    @Override
    public void onEdgeTouched(int edgeFlags, int pointerId) {
        super.onEdgeTouched(edgeFlags, pointerId);
        this.slideLayout.mEdgeTouched = true;
    }

    @Override
    public void onViewPositionChanged(View view, int newLeft, int newTop, int dx, int dy) {
        super.onViewPositionChanged(view, newLeft, newTop, dx, dy);
        // Both shadow alphas fall linearly with the offset: a start alpha of 200 becomes 100 at
        // half of mDragRange and 0 at the full range. mutate keeps the color change from reaching
        // other users of the same drawable.
        int alphaStart = CommonUtils.setColorAlpha(this.slideLayout.mShadowStartColor, (int) (((float) Color.alpha(this.slideLayout.mShadowStartColor)) * (1.0f - (((float) newLeft) / ((float) slideLayout.mDragRange)))));
        int alphaEnd = CommonUtils.setColorAlpha(this.slideLayout.mShadowEndColor, (int) (((float) Color.alpha(this.slideLayout.mShadowEndColor)) * (1.0f - (((float) newLeft) / ((float) slideLayout.mDragRange)))));
        slideLayout.mShadowDrawable.mutate();
        slideLayout.mShadowDrawable.setColors(new int[]{alphaStart, alphaEnd});
        this.slideLayout.invalidate();
    }

    @Override
    public void onViewReleased(View view, float xvel, float yvel) {
        super.onViewReleased(view, xvel, yvel);
        if (this.slideLayout.mScrollListener != null) {
            boolean shouldSlideOutScreen = false;
            // Slide out on a rightward fling faster than the helper's minimum velocity, or when
            // released past a third of the range, e.g. beyond 300 px for a range of 900.
            if (xvel > this.slideLayout.mViewDragHelper.getMinVelocity()) {
                shouldSlideOutScreen = true;
            }

            if (!shouldSlideOutScreen) {
                shouldSlideOutScreen = view.getLeft() > slideLayout.mDragRange / 3;
            }

            this.slideLayout.mScrollListener.onRelease(view.getLeft(), shouldSlideOutScreen, this.slideLayout.mEdgeTouched);
        }
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        return true;
    }
}
