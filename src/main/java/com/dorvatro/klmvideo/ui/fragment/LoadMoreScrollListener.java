package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.base.Logger;

/**
 * Loads the next comment page when the list comes to rest near its end.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final /* synthetic */ TopicDetailFragment this$0;

    LoadMoreScrollListener(TopicDetailFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is the idle state, so loading is checked only once scrolling stops.
        if (newState == 0) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // pendingPlayLogin is set from the last horizontal delta in onScrolled.
            if (this.this$0.pendingPlayLogin) {
                if (!this.this$0.hasMoreComments) {
                    return;
                }
                this.this$0.lastUnusedCount = mLayoutManager.getItemCount();
                this.this$0.lastUnusedIndex = mLayoutManager.findLastVisibleItemPosition();
                // Loads when fewer than commentPageSize items remain past the last visible one.
                // For example, 30 items, last visible 12, page size 20: 30 <= 32 loads.
                if (!this.this$0.pendingRefresh && this.this$0.lastUnusedCount <= this.this$0.lastUnusedIndex + this.this$0.commentPageSize) {
                    // Set before the request so later idle events skip loading while it is set.
                    this.this$0.pendingRefresh = true;
                    TopicDetailFragment topicDetailFragment = this.this$0;
                    topicDetailFragment.commentPage++;
                    this.this$0.loadTopicVideoComments();
                }
            }
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Logger.debug("dev", "dx = " + dx);
        // A zero delta, as in a purely vertical scroll, also counts as true.
        if (dx >= 0) {
            this.this$0.pendingPlayLogin = true;
        } else {
            this.this$0.pendingPlayLogin = false;
        }
    }
}
