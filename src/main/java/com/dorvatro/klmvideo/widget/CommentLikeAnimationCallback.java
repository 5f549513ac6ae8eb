/*
 * Waits for the like animation in MainActivity to end before syncing a comment. It captures the
 * comment and its list position, then passes both to CommentView.syncCommentState.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class CommentLikeAnimationCallback implements MainActivity.OnLikeAnimationEndCallback {
    final CommentView commentView;
    final com.dorvatro.klmvideo.resultbean.CommentListResultBean.Data.Comment comment;
    final int position;
    CommentLikeAnimationCallback(CommentView commentView, CommentListResultBean.Data.Comment comment, int position) {
        this.commentView = commentView;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onLikeAnimationEnd() {
        // Runs only after the animation has ended, so the row is not refreshed while the animation
        // still plays.
        commentView.syncCommentState(comment, position);
    }
}
