/*
 * Callback for loading a user image for a reply comment. It carries both the commenting user and
 * the replied-to user. A non-null bitmap is passed with both users to the holder's bindReplySpan.
 * A failure or a null bitmap falls back to bindReplyText with the same arguments, so the reply
 * text is bound either way.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.User;

class CommentUserImageListener implements CommonUtils.OnImageDownloadListener {
    final TextView contentView;
    final User replyUser;
    final User user;
    final CommentListResultBean.Data.Comment comment;
    final DetailCommentHolder viewHolder;
    final View replyAudioLayout;

    CommentUserImageListener(DetailCommentHolder detailCommentHolder, TextView textView, User user, User replyUser, CommentListResultBean.Data.Comment comment, View replyAudioLayout) {
        this.viewHolder = detailCommentHolder;
        this.contentView = textView;
        this.user = user;
        this.replyUser = replyUser;
        this.comment = comment;
        this.replyAudioLayout = replyAudioLayout;
    }

    @Override
    public void onFail(String message) {
        // The message is not used; failure takes the same text-only path as a null bitmap.
        viewHolder.bindReplyText(contentView, user, replyUser, comment, replyAudioLayout);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            viewHolder.bindReplySpan(bitmap, contentView, user, replyUser, comment, replyAudioLayout);
        } else {
            viewHolder.bindReplyText(contentView, user, replyUser, comment, replyAudioLayout);
        }
    }
}
