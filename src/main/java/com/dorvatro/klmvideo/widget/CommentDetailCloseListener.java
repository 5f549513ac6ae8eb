package com.dorvatro.klmvideo.widget;

import android.view.View;

/**
 * Click on the page's mask while the comment detail is open: closes the comment detail.
 */
class CommentDetailCloseListener implements View.OnClickListener {
    final CommentDetailView commentDetailView;

    CommentDetailCloseListener(CommentDetailView commentDetailView) {
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void onClick(View v) {
        commentDetailView.hide();
    }
}
