/*
 * Waits for the main activity's like animation to end before acting on a liked comment: it keeps
 * the comment and its list position from construction, and onLikeAnimationEnd passes both to
 * CommentDetailView.syncHotComment.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class CommentLikeAnimationCallback2 implements MainActivity.OnLikeAnimationEndCallback {
    final CommentDetailView commentDetailView;
    final CommentListResultBean.Data.Comment comment;
    final int position;

    CommentLikeAnimationCallback2(CommentDetailView commentDetailView, CommentListResultBean.Data.Comment comment, int position) {
        this.commentDetailView = commentDetailView;
        this.comment = comment;
        this.position = position;

    }

    @Override
    public void onLikeAnimationEnd() {
        commentDetailView.syncHotComment(comment, position);

    }
}
