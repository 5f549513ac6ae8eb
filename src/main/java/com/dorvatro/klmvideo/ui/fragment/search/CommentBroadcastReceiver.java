/*
 * Forwards comment broadcasts to the owning VideoSearchFragment: a send action raises and a remove
 * action lowers the comment count of the video named in the extra. Other actions are ignored.
 */
package com.dorvatro.klmvideo.ui.fragment.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommentBroadcastReceiver extends BroadcastReceiver {

    final VideoSearchFragment fragment;

    CommentBroadcastReceiver(VideoSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("broadcast_action_send_comment".equals(intent.getAction())) {
            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            // Both branches read the same video-id extra; a missing extra gives null, which
            // matches no loaded video in updateCommentCount.
            fragment.updateCommentCount(videoId, true);
        } else if ("broadcast_action_remove_comment".equals(intent.getAction())) {
            String videoId = intent.getStringExtra("broadcast_extras_key_video_id");
            fragment.updateCommentCount(videoId, false);
        }
    }
}
