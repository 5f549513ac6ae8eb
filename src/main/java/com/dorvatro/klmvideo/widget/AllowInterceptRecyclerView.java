/*
 * A RecyclerView that keeps enclosing ViewPagers from taking its drags and, when lastPosition
 * equals the last adapter index, resizes the panel R.id.ll_home_label_recommend_more inside the
 * last item as the finger moves. The two-argument constructor registers the view as its own
 * item-touch listener, so gestures pass through the listener's onInterceptTouchEvent, which tracks
 * raw X between events, caches the last item's views once through findLastItemViews and sets the
 * panel width. computeScrollDuration derives a capped smooth-scroll time from distance and
 * velocity.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.viewholder.ClickableHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelTopicItemMoreViewHolder;

public class AllowInterceptRecyclerView extends RecyclerView implements RecyclerView.OnItemTouchListener {

    private Context mContext;
    int screenWidth;
    private float lastMoveX;
    private int currentMoveX;
    int lastPosition;
    int defaultWidth;
    /**
     * Upper bound in milliseconds returned by computeScrollDuration.
     */
    private int MAX_SCROLL_DURATION = 2000;

    public interface IRecycleView {
        void updateData(ViewHolder holder);
    }

    public void setiRecycleView(IRecycleView recycleListener) {
        this.recycleListener = recycleListener;
    }

    IRecycleView recycleListener;

    public AllowInterceptRecyclerView(Context context) {
        super(context);

    }

    /**
     * Runs on every intercept check and asks each ViewPager ancestor, not just the nearest, not to
     * intercept, so a pager does not switch pages while this list is dragged.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        setParentViewPagerIntercept(this, true);
        return super.onInterceptTouchEvent(e);
    }

    ViewHolder lastViewHolder;
    View lastItemView;
    private LinearLayout moreLayout;
    int moreTextShown;

    /**
     * Resolves the last adapter item's holder, its itemView and the panel once; after
     * lastViewHolder is set, later calls return at once, so the cached views stay those found on
     * the first call. defaultWidth is recorded only when the panel exists.
     */
    final void findLastItemViews() {
        if (lastViewHolder != null) {
            return;
        }
        lastViewHolder = this.findViewHolderForAdapterPosition(this.getAdapter().getItemCount() - 1);
        lastItemView = ((BaseViewHolder) lastViewHolder).itemView;
        moreLayout = (LinearLayout) lastItemView.findViewById(R.id.ll_home_label_recommend_more);
        if (moreLayout == null) {
            return;
        }
        defaultWidth = moreLayout.getMeasuredWidth();
    }

    /**
     * Only this constructor reads the screen width, adds the scroll listener and registers this
     * view as its own item-touch listener; the other two do none of these and leave screenWidth at
     * 0.
     */
    public AllowInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        initEvent();
        addOnItemTouchListener(this);
    }

    public AllowInterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private void setParentViewPagerIntercept(View v, boolean disallowIntercept) {
        ViewParent viewParent = v.getParent();
        while (viewParent != null) {
            if (viewParent instanceof ViewPager) {
                viewParent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            viewParent = viewParent.getParent();
        }
    }

    /**
     * Maps a ratio in 0..1 to sin((f - 0.5) * 0.15 * PI): 0 gives about -0.23, 0.5 gives 0 and 1
     * gives about 0.23.
     */
    private float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f; // center the values about 0.
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }

    private void initEvent() {
        addOnScrollListener(new InterceptScrollListener(this));
    }

    private void initView() {
        screenWidth = CommonUtils.getScreenWidth(mContext);
    }

    /**
     * Observes gestures without taking them: DOWN stores the start X, MOVE resizes the panel only
     * for the two panel holder types, and returning false leaves the drag to RecyclerView's own
     * scrolling.
     */
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMoveX = e.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                currentMoveX = (int) e.getRawX();
                if (lastPosition == this.getAdapter().getItemCount() - 1) {
                    findLastItemViews();
                    if ((lastViewHolder instanceof ClickableHolder) || (lastViewHolder instanceof HomeLabelTopicItemMoreViewHolder)) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
                        int width = 0;
                        // Two cases make the panel jump to reach the screen's right edge from the
                        // item's x: a width past 150px, or the finger moving right.
                        if (params.width > 150 || (lastMoveX != 0 &&
                                (currentMoveX - lastMoveX >= 0))) {
                            Log.e("...", "...params.width==" + params.width + "...moveX==" + currentMoveX + "...lastMoveX==" + lastMoveX);

                            // Both branches set the same label; moreTextShown becomes 0 when a
                            // jump starts from under 90 px and 1 when growth starts from 90 px or
                            // more.
                            if (params.width < 90) {
                                ((TextView) lastItemView.findViewById(R.id.tv_home_label_recommend_more)).setText("查看更多");
                                moreTextShown = 0;
                            }
                            width = (int) (screenWidth - lastItemView.getX());
                        } else {
                            if (params.width >= 90) {
                                ((TextView) lastItemView.findViewById(R.id.tv_home_label_recommend_more)).setText("查看更多");
                                moreTextShown = 1;
                            }
                            // The panel grows by 0.4 of the leftward movement: width 100 with the
                            // finger going from 300 to 250 gives 100 + 50 * 0.4 = 120.
                            width = params.width + (int) ((lastMoveX - currentMoveX) * 0.4);
                        }
                        params.width = width;
                        moreLayout.setLayoutParams(params);
                        moreLayout.invalidate();

                    }
                }
                // Updated on every MOVE, so each resize uses the movement since the previous
                // event, not since DOWN.
                lastMoveX = currentMoveX;
                Logger.error("Move", "Move" + lastMoveX);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    /**
     * RecyclerView forwards the rest of a gesture only to a listener whose onInterceptTouchEvent
     * returned true, so this body is not reached.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }


    /**
     * 根据视图的减速度计算得到 合理的滚动时间 used for smooth scroll
     */
    final int computeScrollDuration(int dx, int dy, int vx, int vy) {
        // The axis with the larger delta picks the container size. Example on a 1000 px wide list
        // with dx 500: ratio 0.5, distance 500 + 500 * 0 = 500; with no velocity the duration is
        // (500 / 1000 + 1) * 300 = 450 ms, with velocity 2000 it is 4 * round(1000 * 500 / 2000) =
        // 1000 ms, and any result is capped at MAX_SCROLL_DURATION.
        final int absDx = Math.abs(dx);
        final int absDy = Math.abs(dy);
        final boolean horizontal = absDx > absDy;
        final int velocity = (int) Math.sqrt(vx * vx + vy * vy);
        final int delta = (int) Math.sqrt(dx * dx + dy * dy);
        final int containerSize = horizontal ? getWidth() : getHeight();
        final int halfContainerSize = containerSize / 2;
        final float distanceRatio = Math.min(1f, 1.0f * delta / containerSize);
        final float distance = halfContainerSize + halfContainerSize *
                distanceInfluenceForSnapDuration(distanceRatio);
        final int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            float absDelta = (float) (horizontal ? absDx : absDy);
            duration = (int) (((absDelta / containerSize) + 1) * 300);
        }
        return Math.min(duration, MAX_SCROLL_DURATION);
    }
}
