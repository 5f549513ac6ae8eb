/*
 * Click handler for a comment's popup action: it records the clicked comment and its main comment
 * id on the detail fragment, asks the fragment to load user detail for that comment's id with the
 * reply flag, and then closes the popup.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentActionClickListener implements View.OnClickListener {
   final DetailFragment fragment;
   final CommentListResultBean.Data.Comment comment;
   final boolean isReply;

   CommentActionClickListener(DetailFragment fragment, CommentListResultBean.Data.Comment comment, boolean isReply) {
      this.fragment = fragment;
      this.comment = comment;
      this.isReply = isReply;
   }

   public void onClick(View view) {
      CommentListResultBean.Data.Comment data = this.comment;
      this.fragment.mainCommentId = data.mainCommentId;
      this.fragment.replyTargetComment = data;
      this.fragment.loadUserDetailAndRefresh(this.comment.commentId, this.isReply);
      this.fragment.commentPopupWindow.dismiss();
   }
}
