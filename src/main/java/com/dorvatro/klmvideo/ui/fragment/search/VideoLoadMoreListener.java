/*
 * At the end of the video grid, fetches the next page for the stored keyword, using the offset the
 * last successful answer set.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class VideoLoadMoreListener implements OnLoadMoreListener {

    final VideoSearchFragment fragment;

    VideoLoadMoreListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.requestSearch(fragment.keyword);
    }
}
