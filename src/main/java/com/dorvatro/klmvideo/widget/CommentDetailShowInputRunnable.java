/*
 * Opens the real text input of CommentDetailView. It shows the soft keyboard for the edit text,
 * hides the placeholder edit layout, shows the real one, reports the state change with false and
 * focuses the field.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorvatro.klmvideo.KLMApplication;

class CommentDetailShowInputRunnable implements Runnable {

    final CommentDetailView view;

    CommentDetailShowInputRunnable(CommentDetailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        KeyboardUtils.showSoftInput(this.view.editText);
        this.view.editLayout.setVisibility(View.GONE);
        this.view.realEditLayout.setVisibility(View.VISIBLE);
        KLMApplication.getMainActivity().onStateChanged(false);
        // Focus is requested last, after the real layout is visible.
        view.editText.requestFocus();
    }
}
