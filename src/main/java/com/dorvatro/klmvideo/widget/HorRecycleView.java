/*
 * Horizontal RecyclerView with a stretchable pull-to-refresh footer as its last adapter item.
 * While the last item is visible, drag moves seen in onInterceptTouchEvent widen the footer's
 * inner layout and arm updateFlag; when scrolling settles, HorRecycleViewScrollListener scrolls
 * back and ResetWidthRunnable restores the width and calls the IRecycleView listener. The three
 * classes share lastVisiblePosition, the cached footer views, defaultWidth and updateFlag through
 * package-private fields. Only the two-argument constructor installs the touch and scroll
 * listeners.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.viewholder.SimpleViewHolder;

public class HorRecycleView extends RecyclerView implements RecyclerView.OnItemTouchListener{
    /**
     * Kept current by the scroll listener's onScrolled; compared with the last adapter index to
     * tell whether the footer is on screen.
     */
    int lastVisiblePosition;
    /**
     * Raw X of the previous down or move event; 0 is read as no earlier position, which keeps the
     * first move from counting as rightward.
     */
    private float lastMoveX;
    private int currentMoveX;
    View footerView;
    private int MAX_SCROLL_DURATION = 2000;
    /**
     * Resolved once by initFooter and then reused, so a later rebind of the footer to another
     * holder is not picked up.
     */
    ViewHolder footerViewHolder;
    private LinearLayout footerLayout;
    /**
     * Footer layout's measured width when first resolved, the value ResetWidthRunnable restores.
     */
    int defaultWidth;
    /**
     * Copied from KLMApplication at construction; the footer is widened to reach this edge.
     */
    int screenWidth;

    public HorRecycleView(Context context) {
        super(context);
    }

    public HorRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        initView();
        initEvent();
        addOnItemTouchListener(this);
    }

    /**
     * Lazily caches the footer holder, its content view, the inner LinearLayout and that layout's
     * width; callers must check that footerViewHolder is a SimpleViewHolder before using the other
     * fields, since a missing or different holder leaves them unset.
     */
    final void initFooter() {
        if (footerViewHolder == null) {
            footerViewHolder = findViewHolderForAdapterPosition(getAdapter().getItemCount() - 1);
            if (footerViewHolder instanceof SimpleViewHolder) {
                footerView = ((SimpleViewHolder) footerViewHolder).getContentView();
                footerLayout = (LinearLayout) footerView.findViewById(R.id.linearLayout);
                defaultWidth = footerLayout.getMeasuredWidth();
            }
        }
    }

    /**
     * Duration in ms for a scroll of (dx, dy) at velocity (vx, vy), measured against the view's
     * width for mostly horizontal moves and its height otherwise, capped at MAX_SCROLL_DURATION.
     * With velocity, e.g. dx 1080 on a 1080 px view at vx 2000: ratio 1, snapDistance about 540 +
     * 540 × 0.233 = 666, 666 / 2000 = 0.333, so 4 × 333 = 1332 ms.
     */
    final int computeScrollDuration(int dx, int dy, int vx, int vy) {
        final boolean isHorizontal = Math.abs(dx) > Math.abs(dy);
        final int velocity = (int) Math.sqrt(vx * vx + vy * vy);
        final int delta = (int) Math.sqrt(dx * dx + dy * dy);
        final int distance;
        if (isHorizontal) {
            distance = getWidth();
        } else {
            distance = getHeight();
        }
        final int halfDistance = distance / 2;
        final float distanceRatio = Math.min(1f, 1.0f * delta / distance);
        final float snapDistance = halfDistance + halfDistance *
                distanceInfluenceForSnapDuration(distanceRatio);

        // Only read when velocity is positive; the zero-velocity branch does not use it.
        final float absVelocity = Math.abs(snapDistance / velocity);
        final int duration;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * absVelocity);
        } else {
            // Without velocity the time grows with the fraction of a page moved: dx 540 on a 1080
            // px view gives 0.5, so (0.5 + 1) × 300 = 450 ms.
            final float pageDelta = (float) (isHorizontal ? Math.abs(dx) : Math.abs(dy))/ distance;
            duration = (int) ((pageDelta + 1) * 300);
        }
        return Math.min(duration, MAX_SCROLL_DURATION);
    }

    /**
     * Maps the 0..1 distance ratio onto a sine between about -0.233 and 0.233 (input shifted to
     * -0.5..0.5 and scaled by 0.3 × π/2), so longer moves get a modestly longer snap distance.
     */
    private float distanceInfluenceForSnapDuration(float f) {
        f -= 0.5f; // center the values about 0.
        f *= 0.3f * Math.PI / 2.0f;
        return (float) Math.sin(f);
    }
    private void initEvent() {
        addOnScrollListener(new HorRecycleViewScrollListener(this));
    }

    private void initView() {
        screenWidth = KLMApplication.screenWidth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Watches the gesture without taking it: always returns false, so RecyclerView keeps handling
     * the scroll while the footer width is adjusted alongside.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastMoveX = e.getRawX();
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            currentMoveX = (int) e.getRawX();
            // Footer resizing only happens while the last adapter item is the last visible one.
            if (lastVisiblePosition == getAdapter().getItemCount() - 1) {
                initFooter();
                if (footerViewHolder instanceof SimpleViewHolder) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
                    // Past 150 px, or on a rightward move, the width snaps to span from the
                    // footer to the screen edge.
                    if (params.width > 150 || lastMoveX != 0 && (currentMoveX - lastMoveX) >= 0) {
                        Log.e("...", "...params.width==" + params.width + "...moveX==" + currentMoveX + "...lastMoveX==" + lastMoveX);
                        if (params.width < 90) {
                            ((TextView) (footerView.findViewById(R.id.textview))).setText("向左更新");
                            // Shrinking back below 90 px disarms the refresh.
                            updateFlag = 0;
                        }

                        // Footer X on screen matters here; e.g. a 1080 px screen and the footer at
                        // 900 gives width 180.
                        params.width = (int) (screenWidth - footerView.getX());
                    } else {
                        if(params.width >= 90){//宽度达到90时提示放开更新
                            ((TextView) (footerView.findViewById(R.id.textview))).setText("放开更新");
                            // ResetWidthRunnable calls the listener only while this is 1.
                            updateFlag = 1;
                        }
                            // Leftward drags widen the footer by 40% of the distance moved:
                            // lastMoveX 500 to 450 adds 20 px.
                            params.width = params.width + (int)((lastMoveX - currentMoveX)*0.4);

                    }
                    // Re-applying the params makes the new width take effect on the next layout.
                    footerLayout.setLayoutParams(params);
                    footerLayout.invalidate();
                }
            }
            // Updated on every move, including ones away from the footer, so the next delta is
            // measured from here.
            lastMoveX = currentMoveX;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * 1 while a release should trigger a refresh, 0 otherwise; written by the drag handling and
     * cleared by ResetWidthRunnable.
     */
    int updateFlag ;
    /**
     * Registers the single listener asked to reload data after a release with the footer armed; a
     * new call replaces the old one.
     */
    public void setIRecycleView(IRecycleView iRecycleView) {
        updateListener = iRecycleView;
    }

    IRecycleView  updateListener;
    public interface IRecycleView {
        void updateData();
    }
}
