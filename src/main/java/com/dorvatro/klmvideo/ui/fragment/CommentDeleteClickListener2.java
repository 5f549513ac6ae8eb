/*
 * Click handler that passes the bound comment's id to the detail fragment's loadVideoDetail and
 * then dismisses the comment popup; the comment is captured at construction and never changes.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentDeleteClickListener2 implements View.OnClickListener {
   final DetailFragment fragment;
   final CommentListResultBean.Data.Comment comment;

   CommentDeleteClickListener2(DetailFragment fragment, CommentListResultBean.Data.Comment comment) {
      this.fragment = fragment;
      this.comment = comment;
   }

   public void onClick(View view) {
      this.fragment.loadVideoDetail(this.comment.commentId);
      this.fragment.commentPopupWindow.dismiss();
   }
}
