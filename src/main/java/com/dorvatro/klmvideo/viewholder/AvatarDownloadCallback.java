/*
 * Receives the result of the avatar download for one comment and fills the holder's user-name
 * text. On a failure, or on a success with a null bitmap, it shows the plain nickname; otherwise
 * it hands the bitmap to a NicknameSpanRunnable.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Bitmap;

import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class AvatarDownloadCallback implements CommonUtils.OnImageDownloadListener {

    final DetailCommentHolder holder;

    final CommentListResultBean.Data.Comment comment;

    AvatarDownloadCallback(DetailCommentHolder holder, CommentListResultBean.Data.Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onFail(String reason) {
        holder.userNameText.setText(comment.getUser().nickName);
    }

    @Override
    public void onSuccess(Bitmap resultBitmap) {
        if (resultBitmap != null) {
            // Posting queues the span work on the view, and the runnable reads the holder and
            // comment back through this callback.
            holder.userNameText.post(new NicknameSpanRunnable(this, resultBitmap));
        } else {
            holder.userNameText.setText(comment.getUser().nickName);
        }
    }
}
