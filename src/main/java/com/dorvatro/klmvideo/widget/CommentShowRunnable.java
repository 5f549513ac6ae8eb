/*
 * Runs once to hide the comment view's placeholder edit layout, show its real edit layout, and
 * report the state change to the main activity with false.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;

class CommentShowRunnable implements Runnable {
  final CommentView commentView;

  CommentShowRunnable(CommentView commentView) {
    this.commentView = commentView;
  }

  @Override
  public void run() {
    commentView.editLayout.setVisibility(View.GONE);
    commentView.realEditLayout.setVisibility(View.VISIBLE);
    KLMApplication.getMainActivity().onStateChanged(false);
  }
}
