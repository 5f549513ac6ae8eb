/*
 * On endless-scroll load-more, moves the detail fragment's page index forward by one, then asks it
 * to load more comments for its video.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class DetailLoadMoreListener implements OnLoadMoreListener {

    final DetailFragment detailFragment;

    DetailLoadMoreListener(DetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.detailFragment.pageIndex++;
        this.detailFragment.loadMoreComments(this.detailFragment.videoId);
    }
}
