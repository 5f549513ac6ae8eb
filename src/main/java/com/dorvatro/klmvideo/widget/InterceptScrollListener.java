/*
 * Tracks the last visible item of an AllowInterceptRecyclerView while it scrolls, and pulls the
 * list back when scrolling stops on the final item. onScrolled records the last visible position.
 * At idle, onScrollStateChanged checks that this position is the adapter's last item and looks up
 * its views. For a clickable or more-topic holder, it smooth scrolls back and schedules
 * RecommendMoreLabelResetRunnable for when that scroll ends.
 */
package com.dorvatro.klmvideo.widget;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.viewholder.ClickableHolder;
import com.dorvatro.klmvideo.viewholder.HomeLabelTopicItemMoreViewHolder;

class InterceptScrollListener extends RecyclerView.OnScrollListener {
    final AllowInterceptRecyclerView recyclerView;

    InterceptScrollListener(AllowInterceptRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (this.recyclerView.lastPosition ==
                    this.recyclerView.getAdapter().getItemCount() - 1) {
                this.recyclerView.findLastItemViews();
                if (this.recyclerView.lastViewHolder instanceof ClickableHolder ||
                        this.recyclerView.lastViewHolder instanceof HomeLabelTopicItemMoreViewHolder) {
                    // Distance from the last item's left edge to the screen's right edge: a
                    // screenWidth of 1080 and an item x of 900 give 180, so the list scrolls 180
                    // px back toward the start.
                    int distance = (int) (this.recyclerView.screenWidth - this.recyclerView.lastItemView.getX());
                    this.recyclerView.smoothScrollBy(-distance, 0);
                    // new Handler() binds to the calling thread's looper, which here is the UI
                    // thread that delivers scroll events.
                    Handler handler = new Handler();
                    // The delay is computeScrollDuration for the same distance, so the reset is
                    // timed to the end of the scroll back.
                    handler.postDelayed(new RecommendMoreLabelResetRunnable(this), this.recyclerView.computeScrollDuration(distance, 0, 0, 0));
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.recyclerView.lastPosition = ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }
}
