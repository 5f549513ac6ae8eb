/*
 * Handles the server reply to removing a comment or reply. When the response code is 0 it
 * broadcasts the removal and lets the detail fragment update; otherwise nothing happens.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Intent;

import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class RemoveCommentCallback2 implements IBeanLoader.ILoadCallback<BaseResponse> {
   final DetailFragment fragment;
   final String commentId;
   final boolean isReply;

   RemoveCommentCallback2(DetailFragment fragment, String commentId, boolean isReply) {
      this.fragment = fragment;
      this.commentId = commentId;
      this.isReply = isReply;
   }

   public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
   }

   public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
      if (response != null && response.code == 0) {
         // The broadcast carries the current video id, the comment id and the reply flag, and it
         // is sent through the fragment's activity before notifyReplyRemoved runs.
         Intent intent = new Intent("broadcast_action_remove_comment");
         intent.putExtra("broadcast_extras_key_video_id", this.fragment.currentVideo.videoId);
         intent.putExtra("broadcast_key_comment_id", this.commentId);
         intent.putExtra("broadcast_key_is_reply", this.isReply);
         this.fragment.activity.sendBroadcast(intent);
         this.fragment.notifyReplyRemoved();
      }

   }
}
