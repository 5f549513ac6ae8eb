/*
 * Callbacks for a pull-to-refresh gesture: distance, start, enabling, the refresh and its end.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

public interface OnPullRefreshListener {
    void onPullDistance(int distance);

    void onPullStart();

    void onPullEnable(boolean enable);

    void onRefresh();

    void onRefreshStop();
}
