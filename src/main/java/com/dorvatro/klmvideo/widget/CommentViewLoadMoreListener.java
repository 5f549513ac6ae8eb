/*
 * Load-more listener that advances CommentView's page counter and requests comments again for the
 * current video.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.endlessrecyclerview.OnLoadMoreListener;

class CommentViewLoadMoreListener implements OnLoadMoreListener {
    private final CommentView commentView;

    CommentViewLoadMoreListener(CommentView commentView){
        this.commentView = commentView;
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request and is not undone if it fails.
        commentView.pageNo++;
        commentView.loadComments(commentView.videoId);
    }
}
