/*
 * Refresh restarts the video search from its first page: offset goes to 0, so showSearchResult
 * clears the list before adding the answer, and pageNumber returns to 1.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import com.dorvatro.klmvideo.base.endlessrecyclerview.SimpleRefreshListener;

class VideoRefreshListener extends SimpleRefreshListener {

    final VideoSearchFragment fragment;

    VideoRefreshListener(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.offset = 0;
        fragment.pageNumber = 1;
        fragment.requestSearch(fragment.keyword);
    }
}
