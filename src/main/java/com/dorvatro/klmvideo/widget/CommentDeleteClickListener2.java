/*
 * Click handler for a comment popup entry. It asks CommentView to load the detail for the comment
 * id captured at construction, then closes the popup.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentDeleteClickListener2 implements View.OnClickListener {

    final CommentView view;
    final CommentListResultBean.Data.Comment comment;

    CommentDeleteClickListener2(CommentView view, CommentListResultBean.Data.Comment comment) {
        this.view = view;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        this.view.loadCommentDetail(this.comment.commentId);
        // The popup is dismissed only after the load request has been made.
        this.view.popupWindow.dismiss();
    }
}
