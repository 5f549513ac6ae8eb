/*
 * Runnable that swaps the collapsed edit bar for the real input row, reports state false to the
 * main activity, focuses the edit text, and leaves the emoji panel hidden.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;

class CommentDetailViewShowCommentRunnable implements Runnable  {
    private final CommentDetailView commentDetailView;

    CommentDetailViewShowCommentRunnable(CommentDetailView commentDetailView){
        this.commentDetailView = commentDetailView;
    }

    @Override
    public void run() {
        commentDetailView.editLayout.setVisibility(View.GONE);
        commentDetailView.realEditLayout.setVisibility(View.VISIBLE);
        KLMApplication.getMainActivity().onStateChanged(false);
        commentDetailView.editText.requestFocus();
        commentDetailView.showEmojiLayout();
        // Set after showEmojiLayout, this GONE wins, so the panel ends hidden regardless of what
        // that call made visible.
        commentDetailView.emojiLayout.setVisibility(View.GONE);
    }
}
