/*
 * Lays out a resizable video container above a comment list and lets vertical drags change the
 * container's height between a minimum and a maximum. While interception is on, a GestureDetector
 * feeds onScroll, which decides for each step whether the list scrolls or the container resizes
 * through applyVideoHeight. On release after a resize, doAnimation snaps the container to the
 * minimum or the maximum, chosen by the last scroll direction. computeVideoHeights runs on every
 * scroll step, so the bounds follow the video set through setInterceptTouchEvent.
 * updatePodcastVisibility separately shows or hides a podcast view in the parent, based on the
 * list's top item.
 */
package com.dorvatro.klmvideo.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.endlessrecyclerview.EndlessRecyclerView;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.DetailCommentPodcastModel;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.fragment.DetailFragment;
import com.dorvatro.klmvideo.video.DetailCommentLayout;

public class DetailMainView extends LinearLayout {

    //视频容器
    private AnimatorVideoContainer videoContainer;

    //声明recyclerview
    private EndlessRecyclerView mRecyclerView;
    //评论列表父容器
    DetailCommentLayout commentLayout;

    private GestureDetector mGestureDetector;

    /**
     * Target height of the video container; applyVideoHeight keeps it within
     * minVideoHeight..maxVideoHeight, and doAnimation sets it to the snap target.
     */
    private int currentVideoHeight;//当前视频容器的高度
    private int minVideoHeight;//视频容器的最小高度
    private int maxVideoHeight;//视频容器的最大高度
    /**
     * The GestureDetector distanceY of the latest scroll step: positive when the finger moved up,
     * negative when it moved down. doAnimation picks its target from its sign.
     */
    private float lastScrollDistance;//上一次滑动在y方向上的距离
    private AnimatorSet animatorSet;
    /**
     * While true, touches go through the gesture detector so drags can resize the video, and
     * setInterceptTouchEvent turns list scrolling off.
     */
    private boolean interceptTouchEvents = true; // 是否拦截触摸事件
    /**
     * Set once onScroll has resized the container, so the next ACTION_UP runs the snap animation.
     */
    private boolean isDragging;
    /**
     * Source of maxVideoHeight in computeVideoHeights; it stays null until setInterceptTouchEvent
     * supplies one.
     */
    Video video;

    public DetailMainView(@NonNull Context context) {
        this(context, null);
    }

    public DetailMainView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailMainView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Looks up the podcast view in the parent rather than in this view, then checks the tag of the
     * list item at the list's top-left corner.
     */
    final void updatePodcastVisibility() {
        ViewParent parent = getParent();

        View podcastView = null;
        if (parent != null) {
            podcastView = ((View)parent).findViewById(R.id.detail_fragment_pocast_view);
        }

        // If no item lies at (0, 0), nothing below runs and the podcast view keeps its current
        // visibility.
        View view = mRecyclerView.findChildViewUnder(0, 0);

        if (view != null) {
            Object tag = view.getTag();

            if (tag == null) {

                if (podcastView != null)
                    podcastView.setVisibility(View.GONE);

                return;
            }

            // Only these three tag types show the podcast view, pinned with a zero top margin; any
            // other non-null tag hides it.
            if (tag instanceof DetailCommentPodcastModel
                    || tag instanceof Video
                    || tag instanceof CommentListResultBean.Data.Comment) {


                if (podcastView != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) podcastView.getLayoutParams();
                    params.topMargin = 0;
                    podcastView.setLayoutParams(params);
                    podcastView.setVisibility(View.VISIBLE);
                }
            } else if (podcastView != null) {
                podcastView.setVisibility(View.GONE);
            }
        }
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), new VerticalScrollListener());
    }

    /**
     * Runs on release after a drag and animates the container bounds to one of the two limits.
     * Example: a last distanceY of 12 (finger moving up) collapses the container to
     * minVideoHeight, while -5 or 0 expands it to maxVideoHeight.
     */
    private void doAnimation() {
        Logger.debug("devlog", "DetailMainView, doAnimation();");

        ObjectAnimator boundsAnimator;

        // finalHeight 是当前动画执行到的高度，如果lastScrollDistance > 0的话说明是在往上滑动，否则是往下滑动
        int finalHeight;
        if (lastScrollDistance > 0) {
            finalHeight = minVideoHeight;
        } else {
            finalHeight = maxVideoHeight;
        }
        currentVideoHeight = finalHeight;

        boundsAnimator = videoContainer.createBoundsAnimator(0, 0, videoContainer.getWidth(), finalHeight);

        animatorSet = new AnimatorSet();
        animatorSet.addListener(new DetailMainViewAnimationListener(this));
        animatorSet.play(boundsAnimator);
        animatorSet.start();

    }

    /**
     * 计算视频播放区域的各种高度
     */
    private void computeVideoHeights() {
        // The minimum is a 16:9 box at screen width. For example, width 1080 gives 1080 * 9 / 16 =
        // 607 after integer division.
        minVideoHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        // Starts from the container's laid-out height, which is 0 when called from onFinishInflate
        // before any layout.
        currentVideoHeight = videoContainer.getHeight();
        if ((video != null)) {

            float height = video.getVerticalVideoHeight();

            // The maximum is the video's vertical height, capped at two thirds of the screen
            // height. With a screen height of 1920 the cap is 1280, so a video height of 1500
            // gives 1280 and 900 gives 900.
            if (height > (KLMApplication.screenHeight * 2.0f / 3)) {
                maxVideoHeight = (int) (KLMApplication.screenHeight * 2.0f / 3);
            } else {
                maxVideoHeight = video.getVerticalVideoHeight();
            }
        } else {
            // Without a video, the maximum is the full two-thirds cap.
            maxVideoHeight = 2 * KLMApplication.screenHeight / 3;
        }
        Logger.debug("devlog", "mCurrentVideoViewHeight = " + currentVideoHeight + "; mMaxVideoViewHeight = " + maxVideoHeight);
    }

    /**
     * 设置视频播放区域的高度
     */
    private void applyVideoHeight() {

        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        // Clamps with the maximum checked last, so maxVideoHeight wins here when it is below
        // minVideoHeight, the reverse of the order in onScroll.
        if (currentVideoHeight < minVideoHeight) {
            currentVideoHeight = minVideoHeight;
        }
        if (currentVideoHeight > maxVideoHeight) {
            currentVideoHeight = maxVideoHeight;
        }
        layoutParams.height = currentVideoHeight;
        videoContainer.setLayoutParams(layoutParams);

        // On every height change, the comment list is reset to fill the remaining space with no
        // top margin, and the podcast view in the parent gets a zero top margin.
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) commentLayout.getLayoutParams();
        marginLayoutParams.topMargin = 0;
        marginLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        commentLayout.setLayoutParams(marginLayoutParams);

        ViewParent parent = getParent();
        View podcastView = null;
        if (parent != null) {
            podcastView = ((View)parent).findViewById(R.id.detail_fragment_pocast_view);
        }

        if (podcastView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) podcastView.getLayoutParams();
            params.topMargin = 0;
            podcastView.setLayoutParams(params);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lookups need the inflated children, so they run here rather than in init; the casts
        // expect these ids to have these view types.
        videoContainer = (AnimatorVideoContainer) findViewById(R.id.detail_fragment_video_container);
        mRecyclerView = (EndlessRecyclerView) findViewById(R.id.detail_fragment_recycler_view);
        commentLayout = (DetailCommentLayout) findViewById(R.id.detail_fragment_comment_layout);

        // Gives the initial bounds; while video is null, maxVideoHeight becomes two thirds of the
        // screen height.
        computeVideoHeights();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        Logger.debug("devlog", "onInterceptTouchEvent():==============");

        // The release after a resize is intercepted, so the snap animation runs and list scrolling
        // comes back. Every other event only goes through the gesture detector, and because
        // onScroll always returns false, drags are watched here without being taken from the
        // children.
        if (interceptTouchEvents) {
            if (ev.getAction() == MotionEvent.ACTION_UP && isDragging) {
                doAnimation();
                isDragging = false;
                mRecyclerView.setCanScroll(true);
                return true;
            }
            return mGestureDetector.onTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);

    }

    /**
     * Turning interception on gives vertical drags to this view and stops the list from scrolling
     * on its own; turning it off gives scrolling back to the list. Any running snap animation is
     * cancelled, and the video passed in sets the maximum height from the next computeVideoHeights
     * call. It uses mRecyclerView, so it needs onFinishInflate to have run.
     */
    public void setInterceptTouchEvent(boolean interceptTouchEvent, Video video) {
        this.interceptTouchEvents = interceptTouchEvent;
        this.video = video;
        mRecyclerView.setCanScroll(!interceptTouchEvent);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    OnDetailMainViewAnimationListener animationListener;

    public void setOnDetailMainViewAnimationListener(OnDetailMainViewAnimationListener listener) {
        this.animationListener = listener;
    }

    public interface OnDetailMainViewAnimationListener {
        void onDetailMainViewAnimationEnd(Video video);
    }

    /**
     * Receives each drag step from mGestureDetector and decides whether the list scrolls or the
     * video container resizes.
     */
    private class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * @param e1        The first down motion event that started the scrolling.
         * @param e2        The move motion event that triggered the current onScroll.
         * @param distanceX The distance along the X axis that has been scrolled since the last
         *                  call to onScroll. This is NOT the distance between {@code e1}
         *                  and {@code e2}.
         * @param distanceY The distance along the Y axis that has been scrolled since the last
         *                  call to onScroll. This is NOT the distance between {@code e1}
         *                  and {@code e2}.
         * @return true if the event is consumed, false if the event is to be passed to the next
         * layer
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            Logger.debug("devlog", "onScroll(): vertical distanceY = " + distanceY);

            // Without the starting down event the touch origin is unknown, so the step is ignored.
            if (null == e1) {
                return false;
            }

            // When a DetailFragment is on top of the stack, every scroll step shows its audio
            // toggle without the comment toggle and hides the recommended users.
            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            if (topFragment instanceof DetailFragment) {
                DetailFragment detailFragment = (DetailFragment) topFragment;
                boolean showAudioBtn = true;
                boolean showCommentBtn = false;

                detailFragment.showRecommendToggle(showAudioBtn, showCommentBtn);
                detailFragment.hideRecommendUsers();
            }

            // 计算视频尺寸
            computeVideoHeights();

            // Recorded before the early returns, so the release animation uses the direction of
            // the very last step, even a step that went to the list.
            lastScrollDistance = distanceY;

            boolean consumed = false;

            if (distanceY > 0 && currentVideoHeight == minVideoHeight) { // 往上滑动，并且已经达到了最小高度
                mRecyclerView.setCanScroll(true);
                return consumed;
            }

            // A direction of -1 asks whether the list can still scroll toward its top.
            boolean canScrollVertically = mRecyclerView.canScrollVertically(-1);

            if (distanceY < 0 && canScrollVertically && e1.getY() > currentVideoHeight) { // 往下滑动，列表还能向上滚动，并且触摸起点在视频区域下方
                mRecyclerView.setCanScroll(true);
                return consumed;
            }

            // From here the step resizes the video, so the list is kept from scrolling along with
            // it.
            mRecyclerView.setCanScroll(false);

            float scale = 1.0f;
            // Moving the finger up shrinks the container and moving it down grows it. Height 800
            // with distanceY 30 gives 770, and with -30 gives 830, before clamping.
            int cur = (int) ((int) (currentVideoHeight * 1.0f) - distanceY);

            if (cur < 0) {
                cur = 0;
            }

            if (cur > (maxVideoHeight * 1.0f)) {
                cur = (int) (maxVideoHeight * 1.0f);
            }
            // Min is checked last, so here minVideoHeight wins if it is above maxVideoHeight. With
            // scale = 1.0, the division below leaves cur unchanged.
            if (cur < (minVideoHeight * 1.0f)) {
                cur = (int) (minVideoHeight * 1.0f);
            }

            // After the clamps above, this fails only when minVideoHeight exceeds maxVideoHeight;
            // then nothing is resized and isDragging is left unchanged.
            if (cur >= 0 && cur <= (maxVideoHeight * 1.0f)) {
                isDragging = true;
                mRecyclerView.setCanScroll(false);
                cur = (int) (cur / scale);
                Logger.debug("devlog", "cur = " + cur);
                currentVideoHeight = cur;
                applyVideoHeight();
            }

            // Always false, so the gesture detector never reports the drag as handled.
            return consumed;
        }
    }

}
