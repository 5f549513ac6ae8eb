/*
 * A RecyclerView that can be frozen and that adds a LoadMoreScrollListener each time a layout
 * manager is set. When canScroll is false, it stops intercepting and consumes its own touch
 * events, so the list cannot be dragged. The loading flag, threshold, listener and enable switch
 * are package-visible fields, reachable through the view handed to that scroll listener. setLoaded
 * clears the loading flag.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EndlessRecyclerView extends RecyclerView {

    OnLoadMoreListener loadMoreListener;
    int firstVisibleItem, totalItemCount;
    /**
     * True while a page load is pending. The only change this class makes is setLoaded, which
     * resets it to false.
     */
    boolean loading;
    protected boolean pushEnabled;
    /**
     * Package-visible and never changed in this class, so it stays 5 unless code in the same
     * package assigns it.
     */
    int loadMoreThreshold = 5;
    private Context context;

    private boolean canScroll = true;

    boolean loadMoreEnable = true;

    public EndlessRecyclerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EndlessRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    private OnTouchEventListener touchEventListener;

    public void setOnTouchEventListener(OnTouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, returning false leaves touches to the children and skips the touch
        // listener. The listener therefore only sees events while scrolling is allowed.
        if(!canScroll){
            return false;
        }
        if (null != touchEventListener) {
            // The listener is told before RecyclerView's own intercept logic runs, but it cannot
            // change the value returned.
            touchEventListener.onTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!canScroll){
            // Returning true consumes the event without handing it to RecyclerView, which stops
            // drags from scrolling the list.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Casts whatever manager was just set. Anything that is not a LinearLayoutManager or a
        // subclass throws ClassCastException. Every call adds one more scroll listener, and
        // earlier listeners are not removed.
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        addOnScrollListener(new LoadMoreScrollListener(this, manager));
    }

    public interface OnTouchEventListener {
        void onTouch(MotionEvent ev);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable){
        loadMoreEnable = enable;
    }

    public boolean getLoadMoreEnable(){
        return loadMoreEnable;
    }

    /**
     * The text (string resource) for the load-more footer: "load more" while idle, "loading"
     * while a page is on its way.
     */
    public void setLoadMoreText(int textRes) {
        loadMoreTextRes = textRes;
    }

    public int getLoadMoreText() {
        return loadMoreTextRes;
    }

    /**
     * Zero until setLoadMoreText is called; this class only stores the value for others to read.
     */
    private int loadMoreTextRes;

    public void setLoaded() {
        loading = false;
    }

    /**
     * Returns the loading flag itself: true means a page is still being loaded.
     */
    public boolean getLoaded() {
        return loading;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }
}
