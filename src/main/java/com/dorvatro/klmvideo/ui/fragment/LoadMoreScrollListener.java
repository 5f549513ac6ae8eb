/*
 * Scroll listener that pages in more topic comments for TopicDetailFragment. onScrolled records in
 * the fragment's pendingPlayLogin flag whether the last horizontal delta was non-negative. Once
 * scrolling settles, onScrollStateChanged requests the next comment page when that flag is set,
 * more comments exist, no request is pending and the last visible item is near the end.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.base.Logger;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final TopicDetailFragment topicDetailFragment;

    LoadMoreScrollListener(TopicDetailFragment topicDetailFragment) {
        super();
        this.topicDetailFragment = topicDetailFragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Loading is checked only once scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (this.topicDetailFragment.pendingPlayLogin) {
                if (!this.topicDetailFragment.hasMoreComments) {
                    return;
                }
                // With 30 items, last visible position 22 and commentPageSize 10, 30 <= 32, so a
                // load starts. With last visible position 15, 30 > 25 and nothing happens.
                this.topicDetailFragment.lastUnusedCount = mLayoutManager.getItemCount();
                this.topicDetailFragment.lastUnusedIndex = mLayoutManager.findLastVisibleItemPosition();
                if (!this.topicDetailFragment.pendingRefresh && this.topicDetailFragment.lastUnusedCount <= this.topicDetailFragment.lastUnusedIndex + this.topicDetailFragment.commentPageSize) {
                    // pendingRefresh is set before the request so that later idle events do not
                    // start a second load of the same page. The page number advances before
                    // loadTopicVideoComments is called.
                    this.topicDetailFragment.pendingRefresh = true;
                    this.topicDetailFragment.commentPage++;
                    this.topicDetailFragment.loadTopicVideoComments();
                }
            }
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Logger.debug("dev", "dx = " + dx);
        if (dx >= 0) {
            this.topicDetailFragment.pendingPlayLogin = true;
        } else {
            this.topicDetailFragment.pendingPlayLogin = false;
        }
    }
}
