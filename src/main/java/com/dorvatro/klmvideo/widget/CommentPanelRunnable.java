/*
 * Switches CommentView from its placeholder input to the real editor: it swaps the two layouts,
 * passes false to the main activity's onStateChanged, focuses realEditText, then shows the emoji
 * layout and hides frameLayout.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;

class CommentPanelRunnable implements Runnable {
    final CommentView commentView;

    CommentPanelRunnable(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void run() {
        commentView.editLayout.setVisibility(View.GONE);
        commentView.realEditLayout.setVisibility(View.VISIBLE);

        KLMApplication.getMainActivity().onStateChanged(false);

        // Keep a focus to show keyboard.
        commentView.realEditText.requestFocus();

        commentView.showEmojiLayout();
        commentView.frameLayout.setVisibility(View.GONE);
    }
}
