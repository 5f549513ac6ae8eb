/*
 * Handles the server reply to a comment request made from CommentDetailView. Cache results are
 * ignored. When the HTTP response has code 0, it broadcasts the comment id through the main
 * activity, then has the detail view send its own reply-removal broadcast and drop the comment
 * from its list. A null response or any other code changes nothing.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentDeleteCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
   final CommentDetailView commentDetailView;
   final String commentId;
   final CommentListResultBean.Data.Comment comment;
   /**
    * Passed on to removeCommentFromList together with the comment.
    */
   final boolean isReply;

   CommentDeleteCallback(CommentDetailView view, String commentId, CommentListResultBean.Data.Comment comment, boolean isReply) {
      this.commentDetailView = view;
      this.commentId = commentId;
      this.comment = comment;
      this.isReply = isReply;
   }

   public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
   }

   public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
      if (response != null && response.code == 0) {
         Intent intent = new Intent("broadcast_action_remove_comment");
         intent.putExtra("broadcast_key_comment_id", this.commentId);
         intent.putExtra("broadcast_key_is_reply", true);
         KLMApplication.getMainActivity().sendBroadcast(intent);
         this.commentDetailView.broadcastRemoveReply();
         this.commentDetailView.removeCommentFromList(this.comment, this.isReply);
      }

   }
}
