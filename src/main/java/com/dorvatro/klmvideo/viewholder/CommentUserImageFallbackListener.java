/*
 * Callback for loading a comment author's image. A non-null bitmap goes to the holder's
 * bindAuthorSpan together with the captured text view, user, comment and reply audio layout. A
 * failure or a null bitmap falls back to bindNickname with the same arguments, so each callback
 * makes exactly one bind call on the holder.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;
import com.dorvatro.klmvideo.resultbean.User;

class CommentUserImageFallbackListener implements CommonUtils.OnImageDownloadListener {
    final User user;
    final CommentListResultBean.Data.Comment comment;
    final TextView contentView;
    final View replyAudioLayout;
    final DetailCommentHolder viewHolder;

    CommentUserImageFallbackListener(DetailCommentHolder detailCommentHolder, TextView textView, User user, CommentListResultBean.Data.Comment comment, View replyAudioLayout) {
        this.viewHolder = detailCommentHolder;
        this.contentView = textView;
        this.user = user;
        this.comment = comment;
        this.replyAudioLayout = replyAudioLayout;
    }

    @Override
    public void onFail(String message) {
        // The failure message is ignored; a failure and a null bitmap end up on the same
        // nickname-only path.
        viewHolder.bindNickname(contentView, user, comment, replyAudioLayout);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {
            viewHolder.bindAuthorSpan(bitmap, contentView, user, comment, replyAudioLayout);
        } else {
            viewHolder.bindNickname(contentView, user, comment, replyAudioLayout);
        }
    }
}
