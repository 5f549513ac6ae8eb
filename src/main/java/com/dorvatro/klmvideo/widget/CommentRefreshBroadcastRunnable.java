/*
 * Sends a comment refresh broadcast from the main activity, carrying the CommentView's video id
 * and comment total.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;

class CommentRefreshBroadcastRunnable implements Runnable {
    final CommentView commentView;

    CommentRefreshBroadcastRunnable(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void run() {
        // The action and extra keys are plain strings; any receiver must register for and read
        // exactly these values.
        Intent intent = new Intent("broadcast_action_refresh_comment");
        intent.putExtra("broadcast_extras_key_video_id", commentView.videoId);
        intent.putExtra("broadcast_extras_key_comment_count", commentView.commentTotal);
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }
}
