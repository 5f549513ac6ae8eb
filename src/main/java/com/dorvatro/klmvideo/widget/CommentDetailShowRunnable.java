/*
 * Performs the same layout swap as the input-opening runnable but without the keyboard or focus.
 * The placeholder edit layout is hidden, the real one shown, and the main activity notified with
 * false.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;

class CommentDetailShowRunnable implements Runnable {

    final CommentDetailView view;

    CommentDetailShowRunnable(CommentDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.editLayout.setVisibility(View.GONE);
        this.view.realEditLayout.setVisibility(View.VISIBLE);
        KLMApplication.getMainActivity().onStateChanged(false);
    }
}
