/*
 * Turns an endless-list load-more event into a request for the next comment page.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class CommentLoadMoreListener implements OnLoadMoreListener {

    final CommentDetailView owner;

    CommentLoadMoreListener(CommentDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before initData runs, so the reload sees the incremented
        // value.
        this.owner.pageNo++;
        this.owner.initData();
    }
}
