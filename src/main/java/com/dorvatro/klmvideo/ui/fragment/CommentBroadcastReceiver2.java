/*
 * Routes comment broadcasts to a NewsDetailCommentFragment by the intent's action string. A login
 * success submits the pending comment only if the fragment's loginRequested flag was set. Reply
 * send and reply remove both go to onReplyRemoved, with true and false. A comment removal reads
 * the id and reply extras and removes that entry from the fragment's list.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentBroadcastReceiver2 extends BroadcastReceiver {
    private final NewsDetailCommentFragment fragment;

    CommentBroadcastReceiver2(NewsDetailCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("broadcast_login_success".equals(action)) {
            if (fragment.loginRequested) {
                fragment.submitComment();
                // Cleared after submitting, so a later login broadcast does not submit the comment
                // again.
                fragment.loginRequested = false;
            }
        } else if ("broadcast_action_send_reply_comment".equals(action)) {
            fragment.onReplyRemoved(intent, true);
        } else if ("broadcast_action_remove_reply_comment".equals(action)) {
            fragment.onReplyRemoved(intent, false);
        } else if ("broadcast_action_remove_comment".equals(action)) {
            String commentId = intent.getStringExtra("broadcast_key_comment_id");
            boolean isReply = intent.getBooleanExtra("broadcast_key_is_reply", false);
            fragment.removeCommentFromList(commentId, isReply);
        }

    }
}
