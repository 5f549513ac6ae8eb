/*
 * Square progress image that spins its background forever while visible. The two-argument
 * constructor reads an optional size attribute, installs the background and a linear 720°
 * rotation; onMeasure forces the chosen size, and onVisibilityChanged starts or stops rotation
 * through tasks posted to the view's queue.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.R;

public class Loading extends AppCompatImageView {

    /**
     * Whether the background is an AnimationDrawable, recorded in the two-argument constructor.
     */
    boolean isAnimationDrawable;

    /**
     * Shared by all instances; constant speed keeps the repeated turns seamless.
     */
    static final Interpolator linearInterpolator = new LinearInterpolator();

    Animation rotateAnimation;

    /**
     * Edge length in pixels, 48 dp unless the size attribute changes it.
     */
    private int size = SizeUtils.dp2px(48.0F);

    public Loading(Context context) {
        super(context);
    }

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NewLoading);
        // First attribute of the NewLoading styleable; null when the layout does not set it.
        String sizeType = ta.getString(0);
        Drawable background = context.getResources().getDrawable(R.drawable.page_loading0);
        setBackgroundDrawable(background);

        setScaleType(ImageView.ScaleType.MATRIX);
        setImageMatrix(new Matrix());

        // Pivot at the view's center; 720° in 2000 ms is one turn per second.
        rotateAnimation = new RotateAnimation(0.0F, 720.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(2000L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        setAnimation(rotateAnimation);

        isAnimationDrawable = background instanceof AnimationDrawable;
        // Without a size type the default 48 dp stays; the array is recycled on both exits.
        if (sizeType == null) {
            ta.recycle();
            return;
        }

        float dp;
        // Any value other than large or small also keeps the default.
        if ("large".equals(sizeType)) {
            dp = 76.0F;
            size = SizeUtils.dp2px(dp);
        } else if ("small".equals(sizeType)) {
            dp = 16.0F;
            size = SizeUtils.dp2px(dp);
        }

        ta.recycle();
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Posted rather than run directly, so the work happens on the UI thread after the current
     * callback returns.
     */
    public void startRotation() {
        post(new LoadingStartTask(this));
    }

    public void stopRotation() {
        post(new LoadingStopTask(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs entirely; layout width and height do not change the
        // size.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Checks this view's own visibility, so a hidden ancestor alone does not stop the rotation
        // unless this view is GONE or INVISIBLE.
        if (getVisibility() == GONE || getVisibility() == INVISIBLE) {
            stopRotation();
        } else {
            startRotation();
        }
    }
}
