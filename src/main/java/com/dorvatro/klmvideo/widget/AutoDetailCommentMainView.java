/*
 * A container that lets the user drag a comment panel up and down by changing its top margin. It
 * shares vertical scrolling with a list. While the bottom emoji panel is not shown, touches are
 * intercepted and fed to a scroll detector. The detector moves the panel and locks the list,
 * unless the panel is already at the top or the list can still scroll. The UP or CANCEL that ends
 * a drag animates the panel over 150 ms, to 0 if the last step moved up or to the screen height
 * otherwise.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;

public class AutoDetailCommentMainView extends FrameLayout {

    private EndlessRecyclerView mRecyclerView;
    private CommentView         commentView;
    private View                bottomEmojiView;
    private GestureDetector mGestureDetector;

    public AutoDetailCommentMainView(@NonNull Context context) {
        this(context, null);
    }

    public AutoDetailCommentMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoDetailCommentMainView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The detector and child views are created only after inflation, so they are null before
        // onFinishInflate runs.
        mGestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
        mRecyclerView =  (EndlessRecyclerView) this.findViewById(R.id.detail_fragment_recycler_view);
        commentView =  (CommentView) this.findViewById(R.id.auto_detail_comment_view);
        bottomEmojiView = this.findViewById(R.id.fl_bottom_emoji);
    }

    /**
     * Set by onScroll when it moves the panel; cleared by the UP or CANCEL that ends the drag.
     */
    private boolean scrolling;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the emoji panel is shown, or missing, nothing is intercepted, so dragging the panel
        // is disabled.
        if(bottomEmojiView!=null && !bottomEmojiView.isShown()) {
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // Only the UP or CANCEL that ends a panel drag is intercepted. It snaps the panel back and
                // returns scrolling to the list.
                if (scrolling) {
                    animateCommentBack();
                    //拖动结束
                    scrolling = false;
                    mRecyclerView.setCanScroll(true);
                    return true;
                }
            }
            // onScroll always returns false, so a scroll step alone never makes this return true;
            // the panel moves through its margin as a side effect.
            return mGestureDetector.onTouchEvent(ev);
        }else{
            return false;
        }
    }

    private void animateCommentBack(){
        ObjectAnimator objectAnimator;
        // lastDeltaY holds the last distanceY, which is positive when the finger moved up, so an
        // upward finish opens the panel to 0 and any other finish sends it to the screen height.
        if(lastDeltaY > 0){
            objectAnimator = commentView.createPositionAnimator(0,0);
        }else{
            objectAnimator = commentView.createPositionAnimator(0,KLMApplication.screenHeight);
        }
        objectAnimator.setDuration(150);
        objectAnimator.addListener(new CommentViewAnimatorListener(this));
        objectAnimator.start();
    }

    /**
     * Largest top margin allowed, recomputed on every scroll step.
     */
    private int maxOffset;
    /**
     * The top margin being applied; it is reread from the layout params each step, so changes from
     * the snap animation are picked up.
     */
    private int currentOffset;

    private void updateOffsetLimits(){
        // Lowest panel position: screen height minus SizeUtils.dp2px(182f) and the status bar height.
        maxOffset = KLMApplication.screenHeight - SizeUtils.dp2px(142f+40f) - BarUtils.getStatusBarHeight();
        // The cast requires the comment view's layout params to be MarginLayoutParams.
        currentOffset = ((MarginLayoutParams)commentView.getLayoutParams()).topMargin;
    }

    private void applyOffset(){
        MarginLayoutParams layoutParams = (MarginLayoutParams) commentView.getLayoutParams();
        // The panel moves by changing its top margin and requesting layout, not by translation.
        layoutParams.topMargin = currentOffset;
        commentView.setLayoutParams(layoutParams);
    }

    /**
     * Package-visible; the last distanceY reported by onScroll.
     */
    float lastDeltaY;

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.debug("kestrel","onScroll(): distanceY = " + distanceY);
            // Without a starting event there is no drag to measure, so the list keeps its current
            // scroll state.
            if(e1 == null){
                return false;
            }
            updateOffsetLimits();
            lastDeltaY = distanceY;
            if(distanceY > 0){
                // Finger moving up with the panel already at top margin 0: the list scrolls
                // instead.
                if(currentOffset == 0){
                    mRecyclerView.setCanScroll(true);
                    return false;
                }
            }
            boolean topScrollable = mRecyclerView.canScrollVertically(-1);
            // Finger moving down while the list can still scroll toward its start: the list
            // scrolls first.
            if(distanceY < 0){
                if(topScrollable){
                    mRecyclerView.setCanScroll(true);
                    return false;
                }
            }
            mRecyclerView.setCanScroll(false);
            // distanceY is the previous Y minus the current Y. Example: offset 300 and distanceY
            // 40 give 260, raising the panel 40 px. With maxOffset 1500, a result of 1600 is
            // clamped to 1500, and negative results become 0.
            int cur = (int) (currentOffset - distanceY);
            if(cur < 0) cur = 0;
            if(cur > maxOffset) cur = maxOffset;
            if(cur >= 0 && cur <= maxOffset){
                scrolling = true;
                mRecyclerView.setCanScroll(false);
                Logger.debug("kestrel","cur = "+cur);
                currentOffset = cur;
                applyOffset();
            }
            return false;
        }

    }
}
