/*
 * Defers syncing a liked comment until the like animation finishes. It captures the fragment, the
 * comment and its list position when created, and on animation end passes the comment and position
 * to syncCommentState.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class LikeAnimationCallback implements MainActivity.OnLikeAnimationEndCallback {
    final NewsDetailCommentFragment fragment;
    final CommentListResultBean.Data.Comment comment;
    final int position;

    LikeAnimationCallback(NewsDetailCommentFragment fragment, CommentListResultBean.Data.Comment comment, int position) {
        this.fragment = fragment;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onLikeAnimationEnd() {
        fragment.syncCommentState(comment, position);
    }
}
