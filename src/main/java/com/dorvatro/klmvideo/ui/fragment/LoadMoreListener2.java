/*
 * Loads the next page of uploads when the list reaches its end.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class LoadMoreListener2 implements OnLoadMoreListener {
    final MyUploadFragment fragment;

    LoadMoreListener2(MyUploadFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        Logger.debug("byron", "onLoadMore();");
        // page advances by one and needRefresh is cleared before initData runs, e.g. page 2
        // becomes 3.
        fragment.page++;
        fragment.needRefresh = false;
        fragment.initData();
    }
}
