package com.dorvatro.klmvideo.widget;

/**
 * Posted after the comment input closes: shows the "no comments" text again once the layout has
 * settled.
 */
class CommentNullTextVisibilityTask implements Runnable {
    final CommentView commentView;

    CommentNullTextVisibilityTask(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void run() {
        commentView.setNullTextVisibility(true);
    }
}
