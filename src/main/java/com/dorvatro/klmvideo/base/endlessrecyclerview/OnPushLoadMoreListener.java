/*
 * Callbacks for pushing past the list end to load more: distance, enabling and the load.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

public interface OnPushLoadMoreListener {
    void onPushDistance(int distance);

    void onPushEnable(boolean enable);

    void onLoadMore();
}
