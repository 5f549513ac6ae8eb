/*
 * Handles the reply to a comment-removal request for NewsDetailCommentFragment. On success it
 * broadcasts the comment id and reply flag, then asks the fragment to broadcast the reply removal
 * and update its comment count.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.BaseResponse;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class RemoveCommentCallback implements IBeanLoader.ILoadCallback<BaseResponse> {
    final NewsDetailCommentFragment fragment;
    final String commentId;
    final boolean isReply;

    RemoveCommentCallback(NewsDetailCommentFragment fragment, String commentId, boolean isReply) {
        this.fragment = fragment;
        this.commentId = commentId;
        this.isReply = isReply;
    }

    /**
     * Cached replies are ignored; only the HTTP result acts.
     */
    @Override
    public void onCacheComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {
    }

    @Override
    public void onHttpComplete(IBeanLoader.LOAD_STATE loadState, BaseResponse baseResponse) {
        // A null response or any non-zero code skips everything, so no broadcast is sent and the
        // fragment is not updated.
        if (baseResponse != null && baseResponse.code == 0) {
            Intent intent = new Intent("broadcast_action_remove_comment");
            intent.putExtra("broadcast_key_comment_id", this.commentId);
            intent.putExtra("broadcast_key_is_reply", this.isReply);
            KLMApplication.getMainActivity().sendBroadcast(intent);
            this.fragment.broadcastRemoveReply();
            this.fragment.updateCommentCount();
        }
    }
}
