/*
 * Switches CommentDetailView to its emoji panel. It asks the view to show the panel, forces the
 * panel visible, then reports the state change to the main activity with false.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;

class CommentDetailHideRunnable implements Runnable {

    final CommentDetailView view;

    CommentDetailHideRunnable(CommentDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.showEmojiLayout();
        this.view.emojiLayout.setVisibility(View.VISIBLE);
        KLMApplication.getMainActivity().onStateChanged(false);
    }
}
