/*
 * Pull-to-refresh callbacks without an enable switch. Alongside start, refresh and stop, it adds a
 * preparation hook.
 */
package com.dorvatro.klmvideo.base.endlessrecyclerview;

public interface OnRefresh {

    void onPullDistance(int distance);

    void onPullStart();

    void onRefresh();
    // 页面刷新完毕
    void onRefreshStop();
    // 准备刷新
    void onPrepareRefresh();
}
