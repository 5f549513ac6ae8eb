/*
 * Hosts one target child, which is the first child that is neither the header container nor the
 * footer container. A downward drag while the target is at its top moves the header with
 * offsetTopAndBottom, tracked in mCurrentTargetOffsetTop, and onLayout lowers the target by the
 * header's visible height. Releasing past mTotalDragDistance starts a refresh through
 * setRefreshing(true, true); otherwise the header animates back. An upward drag while the target
 * is at its bottom sets pushDistance, which onLayout subtracts from the target and footer tops,
 * and on release the footer is either held at its full height or sprung back by a ValueAnimator.
 * The package-private fields are shared with the helper animation and listener classes, which call
 * back into the steps below.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Layout around one scrolling child: pulling the child down past the trigger distance starts a
 * refresh (header shown, pull listener told), pushing it up at its end asks the push listener to
 * load more (footer shown). The animation steps live in the small classes of this package.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /** Plain refresh callback, set through RefreshLayout.setOnRefreshListener. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Height in dp of the header and footer; the constructor scales it by density, e.g. 50 dp at
     * density 3 is 150 px.
     */
    private static final int HEADER_VIEW_HEIGHT = 50;
    /**
     * In dp, both the distance the header travels on a full pull and the refresh threshold; 64 dp
     * at density 3 is 192 px.
     */
    private static final int DEFAULT_CIRCLE_TARGET = 64;
    /**
     * Finger movement is halved before use, so a 300 px finger move is a 150 px pull or push.
     */
    private static final float DRAG_RATE = 0.5F;
    private static final int SCALE_DOWN_DURATION = 150;
    private static final int ANIMATE_TO_TRIGGER_DURATION = 200;
    private static final int ANIMATE_TO_START_DURATION = 200;
    private static final int INVALID_POINTER = -1;

    private View mTarget;
    OnPullRefreshListener mListener;
    OnPushLoadMoreListener pushLoadMoreListener;
    boolean mRefreshing;
    /**
     * While true, no new drag is intercepted, and setLoadMore(false) slides the footer back.
     */
    boolean loadingMore;
    /**
     * Recorded by setRefreshing for the refresh animation listener: true only for a refresh
     * started by releasing a pull.
     */
    boolean mNotify;
    /**
     * When true the header scales with the pull and shrinks away on return; otherwise it stays
     * full size and slides.
     */
    boolean mScale;
    /**
     * Chooses whether setRefreshing(true) treats refreshTargetOffset as an absolute top or as a
     * distance below mOriginalOffsetTop.
     */
    boolean mUsingCustomStart;
    /**
     * True while the built-in CircleProgressView is the header; setHeaderView turns it off, which
     * stops spinner updates and lets setAnimationProgress scale the header.
     */
    boolean showProgressView = true;
    boolean animationFinished = true;
    /**
     * Current top of the header container; it starts at -headerViewHeight, fully above the layout,
     * and the target is laid out at this value plus headerViewHeight.
     */
    int mCurrentTargetOffsetTop;
    int mOriginalOffsetTop;
    /**
     * Header top at which the current return or trigger animation began, read by moveToStart.
     */
    int mFrom;
    int refreshTargetOffset;
    /**
     * Pixels by which the target and footer are pushed up; 0 when no push or load is showing.
     */
    int pushDistance;
    /**
     * Header scale captured when a scaled return starts.
     */
    float mStartingScale;
    FrameLayout headViewContainer;
    CircleProgressView progressView;
    private FrameLayout footerViewContainer;

    private final int mTouchSlop;
    /**
     * Set equal to refreshTargetOffset; a pull whose halved movement passes it triggers a refresh.
     */
    private final float mTotalDragDistance;
    private final int headerViewHeight;
    private int footerViewHeight;
    private float mInitialMotionY;
    private boolean mIsBeingDragged;
    private int mActivePointerId = INVALID_POINTER;
    private boolean mReturningToStart;
    /**
     * When false the target stays in place and only the header moves over it.
     */
    private boolean targetScrollWithLayout = true;
    private boolean refreshSwitch = true;
    private final DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator(2.0F);
    private final Animation.AnimationListener mRefreshListener = new RefreshAnimationListener(this);
    /**
     * These two animations are reused: each run resets them and sets duration, interpolator and
     * listener first.
     */
    private final Animation mAnimateToCorrectPosition = new OffsetAnimation(this);
    private final Animation mAnimateToStartPosition = new MoveToStartAnimation(this);

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        headerViewHeight = (int) (HEADER_VIEW_HEIGHT * metrics.density);
        footerViewHeight = headerViewHeight;
        refreshTargetOffset = (int) (DEFAULT_CIRCLE_TARGET * metrics.density);
        mTotalDragDistance = refreshTargetOffset;

        headViewContainer = new FrameLayout(context);
        headViewContainer.setVisibility(View.GONE);
        progressView = new CircleProgressView(context);
        // The default spinner is four fifths of the header height, e.g. a 120 px circle in a 150
        // px header.
        int size = headerViewHeight * 4 / 5;
        headViewContainer.addView(progressView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Header and footer are added before any inflated content, so they take indexes 0 and 1,
        // and ensureTarget must skip them rather than take child 0.
        addView(headViewContainer);
        footerViewContainer = new FrameLayout(context);
        footerViewContainer.setVisibility(View.GONE);
        addView(footerViewContainer);

        // The header starts fully above the top edge, so the target is laid out at distance 0.
        mOriginalOffsetTop = mCurrentTargetOffsetTop = -headerViewHeight;
        // Lets getChildDrawingOrder draw the header last, above the target.
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }

    // === setters used by RefreshLayout and the fragments ===

    public void setHeaderView(View child) {
        if (child == null) return;
        // A custom header replaces the spinner, so pull distance no longer feeds the spinner and
        // setAnimationProgress may scale the header.
        showProgressView = false;
        headViewContainer.removeAllViews();
        headViewContainer.addView(child, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerViewHeight, Gravity.CENTER));
    }

    public void setFooterView(View child) {
        if (child == null) return;
        footerViewContainer.removeAllViews();
        // The footer keeps footerViewHeight, which is also the push needed to load.
        footerViewContainer.addView(child, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, footerViewHeight, Gravity.CENTER));
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    /** Turns pulling down to refresh on or off (off while a list is being edited). */
    public void setRefreshSwitch(boolean on) {
        refreshSwitch = on;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows (true) or hides (false) the header; false also tells the pull listener the refresh stopped. */
    public void setRefreshing(boolean refreshing) {
        // A programmatic start skips the drag: the header jumps straight to the trigger spot and
        // scales up, with mNotify cleared; e.g. mOriginalOffsetTop -150 and refreshTargetOffset
        // 192 put the header top at 42.
        if (refreshing && !mRefreshing) {
            mRefreshing = true;
            int endTarget = !mUsingCustomStart ? refreshTargetOffset + mOriginalOffsetTop : refreshTargetOffset;
            headViewContainer.setVisibility(View.VISIBLE);
            setTargetOffsetTopAndBottom(endTarget - mCurrentTargetOffsetTop, true);
            mNotify = false;
            startScaleUpAnimation(mRefreshListener);
        } else {
            // Covers true while already refreshing, which the overload ignores, and every false.
            setRefreshing(refreshing, false);
        }
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        // A repeated call with the same state does nothing, so onRefreshStop runs only when a
        // refresh actually ends.
        if (mRefreshing == refreshing) return;
        mNotify = notify;
        ensureTarget();
        mRefreshing = refreshing;
        if (mRefreshing) {
            animateOffsetToCorrectPosition(mCurrentTargetOffsetTop, mRefreshListener);
        } else {
            // Stops the spinner loop in CircleProgressView.run, which checks this flag each frame.
            if (showProgressView) progressView.setOnDraw(false);
            animateOffsetToStartPosition(mCurrentTargetOffsetTop, mRefreshListener);
            // Called as soon as the return animation starts, not when it finishes.
            if (mListener != null) mListener.onRefreshStop();
        }
    }

    /** Ends a push-up load: the footer slides back. */
    public void setLoadMore(boolean loadMore) {
        // Acts only while a load is showing, animating the footer from its full height to 0;
        // setLoadMore(true) does nothing here.
        if (!loadMore && loadingMore) {
            animatorFooterToBottom(footerViewHeight, 0);
        }
    }

    // === steps called by the animation classes ===

    void setAnimationProgress(float progress) {
        // With the spinner header the scale is pinned to 1, so only custom headers scale.
        if (showProgressView) progress = 1.0F;
        ViewCompat.setScaleX(headViewContainer, progress);
        ViewCompat.setScaleY(headViewContainer, progress);
    }

    void moveToStart(float interpolatedTime) {
        // Linear blend from mFrom to mOriginalOffsetTop: from 42 toward -150 at interpolatedTime
        // 0.5 gives 42 + (-192 * 0.5) = -54.
        int targetTop = mFrom + (int) ((mOriginalOffsetTop - mFrom) * interpolatedTime);
        // Passed as a delta because setTargetOffsetTopAndBottom moves the header relative to where
        // it is now.
        setTargetOffsetTopAndBottom(targetTop - headViewContainer.getTop(), false);
    }

    void setTargetOffsetTopAndBottom(int offset, boolean requiresUpdate) {
        headViewContainer.bringToFront();
        headViewContainer.offsetTopAndBottom(offset);
        // Read back from the view so the field always matches the header after the offset.
        mCurrentTargetOffsetTop = headViewContainer.getTop();
        if (requiresUpdate) {
            invalidate();
        }
        updateHeaderPosition();
    }

    /** Lays the target out under the header and tells the pull listener how far it is pulled. */
    void updateHeaderPosition() {
        // How far the header's bottom lies below the layout top: 0 when hidden (top -150, height
        // 150) and 192 at top 42.
        int distance = mCurrentTargetOffsetTop + headerViewHeight;
        if (targetScrollWithLayout) {
            // The new layout pass lowers the target by this distance in onLayout.
            requestLayout();
        }
        if (mListener != null) {
            mListener.onPullDistance(distance);
        }
        if (showProgressView) {
            progressView.setPullDistance(distance);
        }
    }

    void updateFooterPosition() {
        // Shown and raised on each push update; resetLoadMore hides it again.
        footerViewContainer.setVisibility(View.VISIBLE);
        footerViewContainer.bringToFront();
        requestLayout();
        if (pushLoadMoreListener != null) {
            pushLoadMoreListener.onPushDistance(pushDistance);
        }
    }

    void resetLoadMore() {
        pushDistance = 0;
        footerViewContainer.setVisibility(View.GONE);
        requestLayout();
    }

    void startScaleDownAnimation(Animation.AnimationListener listener) {
        Animation scaleDown = new ReverseScaleAnimation(this);
        scaleDown.setDuration(SCALE_DOWN_DURATION);
        scaleDown.setAnimationListener(listener);
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(scaleDown);
    }

    private void startScaleUpAnimation(Animation.AnimationListener listener) {
        headViewContainer.setVisibility(View.VISIBLE);
        Animation scaleUp = new ScaleUpAnimation(this);
        scaleUp.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        scaleUp.setAnimationListener(listener);
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(scaleUp);
    }

    private void animateOffsetToCorrectPosition(int from, Animation.AnimationListener listener) {
        mFrom = from;
        mAnimateToCorrectPosition.reset();
        mAnimateToCorrectPosition.setDuration(ANIMATE_TO_TRIGGER_DURATION);
        mAnimateToCorrectPosition.setInterpolator(mDecelerateInterpolator);
        mAnimateToCorrectPosition.setAnimationListener(listener);
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(mAnimateToCorrectPosition);
    }

    private void animateOffsetToStartPosition(int from, Animation.AnimationListener listener) {
        // mScale decides between shrinking the header where it is and sliding it back up to
        // mOriginalOffsetTop.
        if (mScale) {
            mFrom = from;
            mStartingScale = ViewCompat.getScaleX(headViewContainer);
            Animation scaleDownToStart = new ScaleDownAnimation(this);
            scaleDownToStart.setDuration(SCALE_DOWN_DURATION);
            scaleDownToStart.setAnimationListener(listener);
            headViewContainer.clearAnimation();
            headViewContainer.startAnimation(scaleDownToStart);
        } else {
            mFrom = from;
            mAnimateToStartPosition.reset();
            mAnimateToStartPosition.setDuration(ANIMATE_TO_START_DURATION);
            mAnimateToStartPosition.setInterpolator(mDecelerateInterpolator);
            mAnimateToStartPosition.setAnimationListener(listener);
            headViewContainer.clearAnimation();
            headViewContainer.startAnimation(mAnimateToStartPosition);
        }
        // Queued after 200 ms in both branches, outlasting the 150 ms scale-down.
        postDelayed(new ResetRunnable(this), ANIMATE_TO_START_DURATION);
    }

    private void animatorFooterToBottom(int start, final int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        // Runs 150 ms on an ease-out quintic curve from start to end; the end listener is given
        // the final value end.
        valueAnimator.setDuration(150);
        valueAnimator.setInterpolator(new EaseOutQuintInterpolator());
        valueAnimator.addUpdateListener(new OffsetUpdateListener(this));
        valueAnimator.addListener(new LoadMoreAnimatorListener(this, end));
        valueAnimator.start();
    }

    // === layout ===

    private void ensureTarget() {
        // The first child that is neither header nor footer is cached and used for all later
        // measure, layout and touch work.
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headViewContainer && child != footerViewContainer) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Draws the header last whatever its index: with children [header, footer, target] the
        // order becomes footer, target, header.
        int headerIndex = indexOfChild(headViewContainer);
        if (headerIndex < 0) return i;
        if (i == childCount - 1) return headerIndex;
        if (i >= headerIndex) return i + 1;
        return i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ensureTarget();
        int width = getMeasuredWidth();
        if (mTarget != null) {
            // The target gets the full inner size whatever its layout params; header and footer
            // get the full width and fixed heights.
            mTarget.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        headViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerViewHeight, MeasureSpec.EXACTLY));
        footerViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerViewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) return;
        ensureTarget();
        if (mTarget == null) return;
        int distance = mCurrentTargetOffsetTop + headerViewHeight;
        // With targetScrollWithLayout off the target does not follow the header, but pushDistance
        // still lifts it.
        if (!targetScrollWithLayout) distance = 0;
        int childLeft = getPaddingLeft();
        // Example: header top -54 with height 150 gives distance 96, so the target sits 96 px
        // lower; a push of 60 then raises it by 60.
        int childTop = getPaddingTop() + distance - pushDistance;
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        mTarget.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        headViewContainer.layout(0, mCurrentTargetOffsetTop, width, mCurrentTargetOffsetTop + headerViewHeight);
        // The footer sits just below the bottom edge and rises by pushDistance, so it is fully
        // visible when pushDistance equals footerViewHeight.
        footerViewContainer.layout(0, height - pushDistance, width, height + footerViewHeight - pushDistance);
    }

    // === touch ===

    private boolean isChildScrollToTop() {
        // An AbsListView is at its top when it is empty, or when its first item is visible and
        // that item's top is not above the padding.
        if (mTarget instanceof AbsListView) {
            AbsListView absListView = (AbsListView) mTarget;
            return !(absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0
                    || absListView.getChildAt(0).getTop() < absListView.getPaddingTop()));
        }
        // Any other view is at its top when it cannot scroll further up.
        return !ViewCompat.canScrollVertically(mTarget, -1);
    }

    private boolean isChildScrollToBottom() {
        // A view at its top is never reported at its bottom, so content that can't scroll either
        // way counts as top and only pulling applies.
        if (isChildScrollToTop()) return false;
        return !ViewCompat.canScrollVertically(mTarget, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (mTarget == null) return false;
        int action = ev.getActionMasked();
        if (mReturningToStart && action == MotionEvent.ACTION_DOWN) {
            mReturningToStart = false;
        }
        // Gestures are ignored while disabled, refreshing or loading, and in the middle of the
        // content, where neither edge is reached.
        if (!isEnabled() || mReturningToStart || mRefreshing || loadingMore
                || (!isChildScrollToTop() && !isChildScrollToBottom())) {
            return false;
        }
        // At the top with refresh switched off nothing is intercepted, so the child scrolls
        // normally.
        if (isChildScrollToTop() && !refreshSwitch) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture snaps the header back to its hidden start, in case an earlier
                // animation left it elsewhere.
                setTargetOffsetTopAndBottom(mOriginalOffsetTop - headViewContainer.getTop(), true);
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                // mInitialMotionY is recorded only here, so both touch handlers measure from the
                // down seen by onInterceptTouchEvent.
                mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mActivePointerId == INVALID_POINTER) return false;
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) return false;
                float y = ev.getY(index);
                // The sign flips by edge, so yDiff is positive for a pull down at the top and for
                // a push up at the bottom.
                float yDiff = isChildScrollToBottom() ? mInitialMotionY - y : y - mInitialMotionY;
                // The gesture is claimed once motion passes the slop; onPullStart fires once per
                // drag and only at the top.
                if (yDiff > mTouchSlop && !mIsBeingDragged) {
                    mIsBeingDragged = true;
                    if (isChildScrollToTop() && mListener != null) {
                        mListener.onPullStart();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (mTarget == null) return false;
        if (mReturningToStart && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mReturningToStart = false;
        }
        if (!isEnabled() || mReturningToStart || (!isChildScrollToTop() && !isChildScrollToBottom())) {
            return false;
        }
        if (isChildScrollToTop()) {
            // At the top the pull path handles the event unless refresh is switched off; otherwise
            // the push path does.
            return refreshSwitch && handlePullTouchEvent(ev);
        }
        return handlePushTouchEvent(ev);
    }

    private boolean handlePullTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) return false;
                float overscrollTop = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
                if (mIsBeingDragged) {
                    float originalDragPercent = overscrollTop / mTotalDragDistance;
                    // Dragging back above the start point is ignored instead of moving the header
                    // upward.
                    if (originalDragPercent < 0) return false;
                    float dragPercent = Math.min(1.0F, Math.abs(originalDragPercent));
                    float extraOS = Math.abs(overscrollTop) - mTotalDragDistance;
                    float slingshotDist = refreshTargetOffset;
                    // Past the trigger, extra pull is capped at twice slingshotDist and eased by a
                    // parabola, so the header keeps moving but ever more slowly.
                    float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                    float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2.0F;
                    float extraMove = slingshotDist * tensionPercent * 2;
                    // Density 3 example: overscroll 150 gives dragPercent 0.78, no extra, top -150
                    // + 150 = 0; overscroll 384 gives tension 0.375, extraMove 144, top -150 + 192
                    // + 144 = 186; the cap is 234.
                    int targetY = mOriginalOffsetTop + (int) ((slingshotDist * dragPercent) + extraMove);
                    if (headViewContainer.getVisibility() != View.VISIBLE) {
                        headViewContainer.setVisibility(View.VISIBLE);
                    }
                    if (!mScale) {
                        ViewCompat.setScaleX(headViewContainer, 1.0F);
                        ViewCompat.setScaleY(headViewContainer, 1.0F);
                    }
                    // onPullEnable tells the listener whether releasing now would refresh: false
                    // below the trigger, true from the trigger on.
                    if (overscrollTop < mTotalDragDistance) {
                        if (mScale) setAnimationProgress(overscrollTop / mTotalDragDistance);
                        if (mListener != null) mListener.onPullEnable(false);
                    } else if (mListener != null) {
                        mListener.onPullEnable(true);
                    }
                    setTargetOffsetTopAndBottom(targetY - mCurrentTargetOffsetTop, true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mActivePointerId == INVALID_POINTER) return false;
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) return false;
                float overscrollTop = (ev.getY(index) - mInitialMotionY) * DRAG_RATE;
                mIsBeingDragged = false;
                // Only a release strictly beyond the trigger refreshes, with notification;
                // anything shorter sends the header back.
                if (overscrollTop > mTotalDragDistance) {
                    setRefreshing(true, true);
                } else {
                    mRefreshing = false;
                    Animation.AnimationListener listener = null;
                    if (!mScale) {
                        // A listener is attached to the return only when not scaling; a scaled
                        // return gets none.
                        listener = new ScaleDownListener(this);
                    }
                    animateOffsetToStartPosition(mCurrentTargetOffsetTop, listener);
                }
                mActivePointerId = INVALID_POINTER;
                return false;
            }
        }
        // Down and move are consumed so the rest of the gesture keeps arriving here.
        return true;
    }

    private boolean handlePushTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) return false;
                // Measured upward: a finger moving 120 px up from the down point gives 60.
                float overscrollBottom = (mInitialMotionY - ev.getY(index)) * DRAG_RATE;
                if (mIsBeingDragged) {
                    // Target and footer follow the halved distance with no upper limit while
                    // dragging.
                    pushDistance = (int) overscrollBottom;
                    updateFooterPosition();
                    if (pushLoadMoreListener != null) {
                        // Loading becomes possible once the push reaches the footer height, e.g.
                        // 150 px at density 3.
                        pushLoadMoreListener.onPushEnable(pushDistance >= footerViewHeight);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mActivePointerId == INVALID_POINTER) return false;
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) return false;
                float overscrollBottom = (mInitialMotionY - ev.getY(index)) * DRAG_RATE;
                // Capped at the footer height so the spring-back starts from at most a fully shown
                // footer.
                overscrollBottom = Math.min(overscrollBottom, footerViewHeight);
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                // The footer is held fully open only after a full push with a listener set;
                // otherwise it animates back to 0, e.g. a push of 100 of 150 runs from 100 to 0.
                if (overscrollBottom < footerViewHeight || pushLoadMoreListener == null) {
                    pushDistance = 0;
                } else {
                    pushDistance = footerViewHeight;
                }
                animatorFooterToBottom((int) overscrollBottom, pushDistance);
                return false;
            }
        }
        return true;
    }

    /** Default header: an arc that grows with the pull and spins while refreshing (run on a pool thread). */
    class CircleProgressView extends View implements Runnable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        /**
         * Written by setOnDraw and read by the loop in run() on another thread, hence volatile;
         * while true the arc is a fixed 270 degrees.
         */
        private volatile boolean onDraw;
        private int startAngle;
        private int pullDistance;

        CircleProgressView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            // A 4 dp stroke, e.g. 12 px at density 3.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
            paint.setColor(Color.GRAY);
        }

        void setOnDraw(boolean onDraw) {
            this.onDraw = onDraw;
        }

        void setPullDistance(int distance) {
            pullDistance = distance;
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float inset = paint.getStrokeWidth();
            // Inset by the stroke width so the whole stroke stays inside the view.
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // While pulling, the sweep grows with distance up to a full circle at the trigger: 96
            // of 192 px gives 180 degrees; max(1, ...) guards against dividing by zero.
            int sweep = onDraw ? 270 : Math.min(360, pullDistance * 360 / Math.max(1, refreshTargetOffset));
            canvas.drawArc(oval, startAngle, sweep, false, paint);
        }

        @Override
        public void run() {
            while (onDraw) {
                // Turns 10 degrees about every 16 ms, one full turn in 36 frames, roughly 0.6 s.
                startAngle = (startAngle + 10) % 360;
                // postInvalidate because this loop runs off the UI thread.
                postInvalidate();
                try {
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    // An interrupt ends the spin loop.
                    return;
                }
            }
        }
    }
}
