/*
 * Callback held by EndlessRecyclerView for requests to load the next page.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

/**
 * 用户加载更多*/

public interface OnLoadMoreListener {
    void onLoadMore();
}
