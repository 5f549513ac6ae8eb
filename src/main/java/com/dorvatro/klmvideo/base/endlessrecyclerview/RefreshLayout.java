/*
 * Swipe layout with a rocket header that adapts simpler listeners to its parent's pull and push
 * callbacks. It registers itself with SuperSwipeRefreshLayout as both the pull-refresh and the
 * push-load-more listener, then relays those events to a SimpleRefreshListener and a load-more
 * listener supplied by callers. On refresh it starts the rocket's frame animation, calls
 * onPrepareRefresh at once and posts the onRefresh call through a handler. On stop it halts and
 * replaces that animation.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;

public class RefreshLayout extends SuperSwipeRefreshLayout implements OnPullRefreshListener,
        com.dorvatro.klmvideo.base.endlessrecyclerview.OnPushLoadMoreListener {

    public interface OnPushLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Built together with the layout, so it posts to the looper of the thread that creates the
     * view.
     */
    private Handler handler = new RefreshHandler(this);
    public SimpleRefreshListener refreshListener;
    public OnPushLoadMoreListener loadMoreListener;
    private View headerView;
    private ImageView rocketView;

    private View createHeaderView(Context ctx) {
        // Inflated with a null parent, so the root layout params in the XML are not applied here;
        // rocketView is looked up once and then reused.
        headerView = LayoutInflater.from(ctx).inflate(R.layout.recylewiew_header_layout, null);
        rocketView = headerView.findViewById(R.id.reload_rocket);
        return headerView;
    }

    private void initView(Context context) {
        setHeaderView(createHeaderView(context));
        setTargetScrollWithLayout(true);
    }

    public RefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onLoadMore() {
        // With no listener set, the push is ignored.
        if (loadMoreListener == null) return;

        loadMoreListener.onLoadMore();
    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPullDistance(int distance) {
        // This layout is registered for pull events only inside setOnRefreshListener, which stores
        // refreshListener right after.
        refreshListener.onPullDistance(distance);
    }

    @Override
    public void onPullStart() {
        refreshListener.onPullStart();
    }

    @Override
    public void onRefresh() {
        Logger.debug("refresh", "onRefresh");
        if (headerView == null) return;

        if (rocketView != null) {
            try {
                // If the background is missing or is not an AnimationDrawable, the exception is
                // swallowed and the refresh goes on without the animation.
                AnimationDrawable animationDrawable = (AnimationDrawable) rocketView.getBackground();
                animationDrawable.start();

            } catch (Exception ex) {
            }
        }
        if (refreshListener != null) {
            refreshListener.onPrepareRefresh();
            // Even with zero delay the message is queued, so onRefresh runs after the current call
            // returns and always after onPrepareRefresh.
            handler.sendEmptyMessageDelayed(1, 0);
        }
    }


    @Override
    public void onRefreshStop() {
        Logger.debug("refresh", "onRefresh");
        if (headerView == null) return;

        if (rocketView != null) {
            try {
                AnimationDrawable animationDrawable = (AnimationDrawable) rocketView.getBackground();
                animationDrawable.stop();

            } catch (Exception ex) {

            }
            // Replaces the stopped drawable with a freshly loaded reload_animation, so the next
            // refresh starts a new drawable.
            rocketView.setBackgroundDrawable(getResources().getDrawable(R.drawable.reload_animation));
        }

        refreshListener.onRefreshStop();
    }

    //=== 外部调用区 ===
    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        // A null listener is ignored, and any earlier listener stays in place.
        if (listener == null) return;
        // The layout registers itself so that its own onLoadMore can forward to the stored
        // listener.
        super.setOnPushLoadMoreListener(this);
        loadMoreListener = listener;

    }

    public void setOnRefreshListener(SimpleRefreshListener listener) {
        if (listener == null) return;
        // Same pattern as the push setter: this layout takes the pull callbacks and relays them to
        // the stored listener.
        super.setOnPullRefreshListener(this);
        refreshListener = listener;
    }

    // Callers also pass the plain OnRefreshListener; it gets the same rocket header path.
    public void setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) return;
        // The wrapper forwards only onRefresh; the other callbacks fall through to
        // SimpleRefreshListener's empty bodies.
        setOnRefreshListener(new SimpleRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
    //=== 外部调用区 END ===
}
