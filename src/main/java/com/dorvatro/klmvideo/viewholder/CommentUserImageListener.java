package com.dorvatro.klmvideo.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.User;

/**
 * Receives the result of downloading a user's image for a reply line and binds that line once the
 * download ends.
 */
class CommentUserImageListener implements CommonUtils.OnImageDownloadListener {
    final TextView contentView;
    final User replyUser;
    final User user;
    final CommentListResultBean.Data.Comment comment;
    final DetailCommentHolder viewHolder;
    final View commentView;

    CommentUserImageListener(DetailCommentHolder detailCommentHolder, TextView textView, User user, User user2, CommentListResultBean.Data.Comment comment, View view) {
        this.viewHolder = detailCommentHolder;
        this.contentView = textView;
        this.user = user;
        this.replyUser = user2;
        this.comment = comment;
        this.commentView = view;
    }

    @Override
    public void onFail(String str) {
        viewHolder.bindReplyText(contentView, user, replyUser, comment, commentView);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // A successful download that yields no bitmap is treated like a failure: the reply is
        // bound as plain text without the image span.
        if (bitmap != null) {
            viewHolder.bindReplySpan(bitmap, contentView, user, replyUser, comment, commentView);
        } else {
            viewHolder.bindReplyText(contentView, user, replyUser, comment, commentView);
        }
    }
}
