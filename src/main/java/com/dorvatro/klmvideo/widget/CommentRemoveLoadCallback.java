/*
 * Network callback for a comment-removal request made from CommentView. Cache results are ignored,
 * and only a successful HTTP response spreads the removal. The broadcast carries the view's video
 * id, the removed comment id and whether it was a reply, so receivers can drop the same comment.
 * After that, the view itself is updated through broadcastRemoveReply.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class CommentRemoveLoadCallback implements IBeanLoader.ILoadCallback<BaseResponse> {

    final CommentView view;
    final String commentId;
    final boolean isReply;

    CommentRemoveLoadCallback(CommentView view, String commentId, boolean isReply) {
        this.view = view;
        this.commentId = commentId;
        this.isReply = isReply;
    }

    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {

    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE state, BaseResponse response) {
        // Success means a non-null response with code 0. Any other code, or a null response, does
        // nothing and gives no error feedback.
        if (response != null && response.code == 0) {
            Intent intent = new Intent("broadcast_action_remove_comment");
            intent.putExtra("broadcast_extras_key_video_id", view.videoId);
            intent.putExtra("broadcast_key_comment_id", commentId);
            intent.putExtra("broadcast_key_is_reply", isReply);
            KLMApplication.getMainActivity().sendBroadcast(intent);
            view.broadcastRemoveReply();
        }
    }
}
