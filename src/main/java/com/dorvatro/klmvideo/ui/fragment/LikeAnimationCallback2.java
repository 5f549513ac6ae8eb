/*
 * Defers syncing a comment's state until the like animation ends: it keeps the fragment, the
 * comment and its list position, and on the end callback hands the comment and position to
 * DetailFragment.syncCommentState.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

class LikeAnimationCallback2 implements MainActivity.OnLikeAnimationEndCallback {
    private final DetailFragment detailFragment;
    private final CommentListResultBean.Data.Comment comment;
    private final int position;

    LikeAnimationCallback2(DetailFragment detailFragment, CommentListResultBean.Data.Comment comment, int position) {
        this.detailFragment = detailFragment;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onLikeAnimationEnd() {
        detailFragment.syncCommentState(comment, position);
    }
}
