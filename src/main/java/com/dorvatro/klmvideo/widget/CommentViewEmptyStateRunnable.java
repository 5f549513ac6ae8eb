/*
 * Runnable that puts CommentView into its empty-list state, showing the empty text and the
 * collapsed edit bar instead of the real input row, then asks the main activity to update its
 * chest tip.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;

class CommentViewEmptyStateRunnable implements Runnable {
    private final CommentView commentView;

    CommentViewEmptyStateRunnable(CommentView commentView){
        this.commentView = commentView;
    }

    @Override
    public void run() {
        commentView.setNullTextVisibility(true);
        commentView.editLayout.setVisibility(View.VISIBLE);
        commentView.realEditLayout.setVisibility(View.GONE);
        KLMApplication.getMainActivity().updateChestTip();
    }
}
