/*
 * Runnable whose run does nothing, so posting it has no effect beyond holding a reference to its
 * CommentDetailView.
 */
package com.dorvatro.klmvideo.widget;

class EmptyRunnable implements Runnable {

    final CommentDetailView owner;

    EmptyRunnable(CommentDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
