/*
 * When run, this only switches on the null-text indicator of the given CommentDetailView.
 */
package com.dorvatro.klmvideo.widget;

class CommentDetailNullTextRunnable implements Runnable {

    final CommentDetailView view;

    CommentDetailNullTextRunnable(CommentDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.setNullTextVisibility(true);
    }
}
