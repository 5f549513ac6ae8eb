/*
 * A FrameLayout moved and resized by animating its margins and layout size: createBoundsAnimator
 * builds a 200 ms ObjectAnimator over the properties xcoor, ycoor, width and height, and
 * ObjectAnimator reaches the matching @Keep setters by reflection on each frame. The parent must
 * give this view MarginLayoutParams.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AnimatorVideoContainer extends FrameLayout {

    /**
     * Holds the params last read by a setter; each setter reassigns it from getLayoutParams before
     * using it.
     */
    private ViewGroup.MarginLayoutParams mLayoutParams;

    public AnimatorVideoContainer(@NonNull Context context) {
        super(context);
    }

    public AnimatorVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorVideoContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObjectAnimator createBoundsAnimator(int x, int y, int width, int height) {
        // From-values are the current left and top margins and the measured width and height, so
        // before the first layout the size animates from 0.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();

        PropertyValuesHolder pvxcoor = PropertyValuesHolder.ofFloat("xcoor", lp.leftMargin, x);
        PropertyValuesHolder pvycoor = PropertyValuesHolder.ofFloat("ycoor", lp.topMargin, y);

        PropertyValuesHolder pvWidth = PropertyValuesHolder.ofFloat("width", getWidth(), width);
        PropertyValuesHolder pvHeight = PropertyValuesHolder.ofFloat("height", getHeight(), height);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, pvxcoor, pvycoor, pvWidth, pvHeight);
        animator.setDuration(200);
        return animator;
    }

    @Keep
    public void setHeight(float height) {
        // The setters skip the update while the view has no layout params; otherwise they truncate
        // the value to int and reapply the params, which requests a new layout.
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.height = (int) height;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setWidth(float width) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.width = (int) width;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setXcoor(float x) {
        mLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.leftMargin = (int)x;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setYcoor(float y) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (mLayoutParams != null) {
            mLayoutParams.topMargin = (int)y;
            super.setLayoutParams(mLayoutParams);
        }
    }

}
