/*
 * Drives load-more for EndlessRecyclerView from scroll events, reading and writing the recycler's
 * fields directly. onScrolled records whether the last scroll moved down or stayed put. When
 * scrolling stops after such a move, the item count is compared with the last visible position
 * plus a threshold. This listener only ever sets loading to true, so it fires at most one request
 * until that flag is cleared somewhere else.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final EndlessRecyclerView endlessRecyclerView;
    final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(EndlessRecyclerView endlessRecyclerView, LinearLayoutManager layoutManager) {
        this.endlessRecyclerView = endlessRecyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (endlessRecyclerView.pushEnabled) {
                // With loadMoreEnable off, the check stops here and none of the recycler's fields
                // are touched.
                if (!endlessRecyclerView.loadMoreEnable) {
                    return;
                }
                // firstVisibleItem receives the adapter item count and totalItemCount receives the
                // last visible position, which is how the condition below reads them.
                endlessRecyclerView.firstVisibleItem = layoutManager.getItemCount();
                endlessRecyclerView.totalItemCount = layoutManager.findLastVisibleItemPosition();
                // Example: 20 items, last visible position 17, threshold 3 gives 20 <= 20, so one
                // load starts.
                if (!endlessRecyclerView.loading && endlessRecyclerView.firstVisibleItem <= endlessRecyclerView.totalItemCount+endlessRecyclerView.loadMoreThreshold) {
                    endlessRecyclerView.loading = true;
                    if (endlessRecyclerView.loadMoreListener != null) {
                        endlessRecyclerView.loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of zero counts as downward, so a callback with no vertical movement keeps push
        // enabled.
        if (dy >= 0) {
            endlessRecyclerView.pushEnabled = true;
        } else {
            endlessRecyclerView.pushEnabled = false;
        }
    }
}
