/*
 * A LinearLayout whose position and size are animated through its layout params: the four @Keep
 * setters are what ObjectAnimator finds by reflection for the properties xcoor, ycoor, width and
 * height, and createAnimator builds one animator over all four.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AnimatorHomeTitleView extends LinearLayout {

    public AnimatorHomeTitleView(@NonNull Context context) {
        super(context);
    }

    public AnimatorHomeTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorHomeTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Keep
    public void setHeight(float height) {
        // Each setter needs the parent to supply MarginLayoutParams, does nothing while the view
        // has no layout params, truncates the float to int and reapplies the params so the next
        // layout pass picks up the change.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            lp.height = (int) height;
            super.setLayoutParams(lp);
        }
    }

    @Keep
    public void setWidth(float width) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            lp.width = (int) width;
            super.setLayoutParams(lp);
        }
    }

    @Keep
    public void setXcoor(float x) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            lp.leftMargin = (int)x;
            super.setLayoutParams(lp);
        }
    }

    @Keep
    public void setYcoor(float y) {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        if (lp != null) {
            lp.topMargin = (int)y;
            super.setLayoutParams(lp);
        }
    }


    /**
     * Animator that moves this title's margins to (x, y) and resizes it to width x height, from
     * its current values, through the setters above.
     */
    public android.animation.ObjectAnimator createAnimator(int x, int y, int width, int height) {
        // Start values are the current margins and the measured size, so call this after layout;
        // before the first layout getWidth and getHeight return 0. No duration is set here, so
        // ObjectAnimator's default applies.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        return android.animation.ObjectAnimator.ofPropertyValuesHolder(this,
                android.animation.PropertyValuesHolder.ofFloat("xcoor", lp.leftMargin, x),
                android.animation.PropertyValuesHolder.ofFloat("ycoor", lp.topMargin, y),
                android.animation.PropertyValuesHolder.ofFloat("width", getWidth(), width),
                android.animation.PropertyValuesHolder.ofFloat("height", getHeight(), height));
    }
}
