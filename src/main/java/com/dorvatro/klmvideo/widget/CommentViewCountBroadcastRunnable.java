/*
 * Runnable that broadcasts the total comment count from a loaded comment list for CommentView's
 * current video.
 */
package com.dorvatro.klmvideo.widget;

import android.content.Intent;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class CommentViewCountBroadcastRunnable implements Runnable {
    private final CommentView commentView;
    private final CommentListResultBean.Data.Comment data;

    CommentViewCountBroadcastRunnable(CommentView commentView, CommentListResultBean.Data.Comment data){
        this.commentView = commentView;
        this.data = data;
    }

    @Override
    public void run() {
        // Receivers match on this action string and these extra keys exactly; both videoId and
        // data.totalCn are read when the runnable runs, not when it is built.
        Intent intent = new Intent("broadcast_action_refresh_comment");
        intent.putExtra("broadcast_extras_key_video_id", commentView.videoId);
        intent.putExtra("broadcast_extras_key_comment_count", data.totalCn);
        KLMApplication.getMainActivity().sendBroadcast(intent);
    }
}
