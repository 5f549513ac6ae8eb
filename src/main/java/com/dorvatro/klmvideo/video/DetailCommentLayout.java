/*
 * A FrameLayout that grows from an anchor view's on-screen rectangle into the area below a 16:9
 * video at full screen width. animateToVideoArea drives four @Keep setters through ObjectAnimator
 * property names; each setter writes one field of the MarginLayoutParams and reapplies them. The
 * flow-screen controller's full-screen animator runs in the same AnimatorSet. setAnchorView must
 * come first, and the end of this layout's own animator is forwarded to the AnimationListener.
 */
package com.dorvatro.klmvideo.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dorvatro.klmvideo.base.Logger;

public class DetailCommentLayout extends FrameLayout implements Animator.AnimatorListener {

    private View mAnchorView;
    private MarginLayoutParams mLayoutParams;
    private AnimationListener mAnimationListener;

    public DetailCommentLayout(@NonNull Context context) {
        this(context, null);
    }

    public DetailCommentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailCommentLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Only the end of this layout's own animator reaches here, because the listener is added to it
     * and not to the set or to the controller's animator.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (null != mAnimationListener) {
            mAnimationListener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    public interface AnimationListener {
        void onAnimationEnd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.debug("casey", "DetailCommentLayout onTouchEvent(): action = " + event.getAction());
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the anchor for a later animation and sets the top margin to 0; a null view is ignored
     * and any earlier anchor stays.
     */
    public void setAnchorView(View view) {
        if (null == view) {
            return;
        }
        mAnchorView = view;
        Rect rect = new Rect();
        mAnchorView.getGlobalVisibleRect(rect);
        setYcoor(0);
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    /**
     * Does nothing without an anchor. The anchor's global rectangle is read at the moment of the
     * call, so the animation starts where the anchor is on screen then.
     */
    public void animateToVideoArea(int titleHeight) {
        if (null == mAnchorView) {
            return;
        }
        Rect rect = new Rect();
        mAnchorView.getGlobalVisibleRect(rect);
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // Height of the video area for a 16:9 frame at full width: with a 1080 px wide screen,
        // 1080 * 9 / 16 = 607 after integer division.
        int videoHeight = screenWidth * 9 / 16;
        Logger.debug("casey", "fromY = " + rect.bottom + ";toY = " + videoHeight);
        PropertyValuesHolder widthHolder = PropertyValuesHolder.ofFloat("width", mAnchorView.getWidth(), screenWidth);
        // Height grows from 0 to what is left below the video and the status bar, e.g. 1920 - 607
        // - 63 = 1250 on a 1920 px screen with a 63 px status bar.
        PropertyValuesHolder heightHolder = PropertyValuesHolder.ofFloat("height", 0, screenHeight - videoHeight - BarUtils.getStatusBarHeight());
        PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("xcoor", rect.left, 0);
        // The start y subtracts the status bar and titleHeight from the anchor's screen bottom to
        // turn it into a top margin; the animation ends at a margin of 0.
        PropertyValuesHolder yHolder = PropertyValuesHolder.ofFloat("ycoor", rect.bottom - BarUtils.getStatusBarHeight() - titleHeight, 0);
        // The names "xcoor", "ycoor", "width" and "height" are resolved by reflection to setXcoor,
        // setYcoor, setWidth and setHeight, which is why those setters carry @Keep.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, xHolder, yHolder, widthHolder, heightHolder);
        animator.addListener(this);
        animator.setDuration(300);
        ObjectAnimator animatorController = VideoPlayerManager.getInstance().getFlowScreenController(getContext()).createFullScreenAnimator(true);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(animatorController);
        set.start();
    }

    /**
     * Each setter needs MarginLayoutParams, since the cast fails for other types. It truncates the
     * animated float to whole pixels and does nothing while the view has no params.
     */
    @Keep
    public void setXcoor(float x) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (null != mLayoutParams) {
            mLayoutParams.leftMargin = (int) x;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setYcoor(float y) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (null != mLayoutParams) {
            mLayoutParams.topMargin = (int) y;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setWidth(float width) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (null != mLayoutParams) {
            mLayoutParams.width = (int) width;
            super.setLayoutParams(mLayoutParams);
        }
    }

    @Keep
    public void setHeight(float height) {
        mLayoutParams = (MarginLayoutParams) getLayoutParams();
        if (null != mLayoutParams) {
            mLayoutParams.height = (int) height;
            super.setLayoutParams(mLayoutParams);
        }
    }
}
