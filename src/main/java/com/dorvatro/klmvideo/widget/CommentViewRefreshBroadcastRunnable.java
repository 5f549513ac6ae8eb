/*
 * Runnable that broadcasts a comment count of "0" for CommentView's current video, using the same
 * action and extra keys as the broadcast built from a loaded list.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;

class CommentViewRefreshBroadcastRunnable implements Runnable  {
    private final CommentView commentView;

    CommentViewRefreshBroadcastRunnable(CommentView commentView){
        this.commentView = commentView;
    }

    @Override
    public void run() {
        Intent intent = new Intent("broadcast_action_refresh_comment");
        intent.putExtra("broadcast_extras_key_video_id", commentView.videoId);
        // The count is put as the String "0", so receivers read this extra as a String.
        intent.putExtra("broadcast_extras_key_comment_count", "0");
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }
}
