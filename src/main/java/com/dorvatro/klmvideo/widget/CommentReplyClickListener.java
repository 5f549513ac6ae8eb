/*
 * Click handler on a comment popup that records the chosen comment on CommentView and then asks
 * the view to delete it.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentReplyClickListener implements View.OnClickListener {

    final CommentView view;
    final CommentListResultBean.Data.Comment comment;
    final boolean isReply;

    CommentReplyClickListener(CommentView view, CommentListResultBean.Data.Comment comment, boolean isReply) {
        this.view = view;
        this.comment = comment;
        this.isReply = isReply;
    }

    @Override
    public void onClick(View v) {
        // The target comment and its main comment id are stored on the view before deleteComment
        // runs. The popup is closed last.
        view.replyTargetComment = this.comment;
        view.mainCommentId = this.comment.mainCommentId;
        this.view.deleteComment(this.comment, this.isReply);
        this.view.popupWindow.dismiss();
    }
}
