/*
 * Closes TopicDetailFragment's comment panels on touch: the detail panel first, together with the
 * comment panel when that is also shown, otherwise the comment panel alone. The touch is consumed
 * only when something was hidden; with neither panel shown it returns false, so the touch passes
 * on.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class CommentHideTouchListener implements View.OnTouchListener {
    final TopicDetailFragment fragment;

    CommentHideTouchListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.commentDetailView != null && fragment.commentDetailView.isShown()) {
            fragment.onCommentDetailViewHide();
            if (fragment.commentView != null && fragment.commentView.isShown()) {
                fragment.onCommentViewHide();
            }
            return true;
        } else if (fragment.commentView == null || !fragment.commentView.isShown()) {
            return false;
        } else {
            fragment.onCommentViewHide();
            return true;
        }
    }
}
