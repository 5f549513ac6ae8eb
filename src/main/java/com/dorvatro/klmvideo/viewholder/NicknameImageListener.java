/*
 * Image download listener for a comment's nickname badge. On success it puts the bitmap after the
 * nickname as an image span in the holder's name text; on failure or a null bitmap it shows the
 * plain nickname.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.resultbean.CommentListResultBean;

class NicknameImageListener implements CommonUtils.OnImageDownloadListener {

    final CommentDetailHolder holder;

    final CommentListResultBean.Data.Comment comment;

    NicknameImageListener(CommentDetailHolder detailHolder, CommentListResultBean.Data.Comment comment) {
        holder = detailHolder;
        this.comment = comment;
    }

    @Override
    public void onFail(String url) {
        // A failed download leaves just the nickname, with no trailing space.
        holder.userNameText.setText(comment.getUser()
                .nickName);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (bitmap != null) {

            // The trailing space gives the span one character to cover, so no letter of the name
            // is hidden.
            holder.userNameText.setText(comment.getUser()
                    .nickName + " ");
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.userNameText.getText().
                    toString());
            Drawable drawable = new BitmapDrawable(bitmap);
            // The left bound of SizeUtils.dp2px(5) leaves a gap between the name and the image.
            drawable.setBounds(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(33),
                    SizeUtils.dp2px(14));
            // The drawable spans 5dp to 33dp across and 14dp down, so the visible badge is 28dp
            // wide after the 5dp gap.
            CommentDetailHolder.CenterImageSpan imageSpan = new CommentDetailHolder.CenterImageSpan(drawable);
            // the image replaces the trailing space after the nickname
            builder.setSpan(imageSpan, comment.getUser()
                    .nickName.length(), comment.getUser()
                    .nickName.length() + 1, 0);

            // Example: a 4-character nickname becomes 5 characters with the space, and the span
            // covers indexes 4 to 5, which is just that space; this spanned text replaces the
            // plain text set above.
            holder.userNameText.setText(builder);

        } else {
            holder.userNameText.setText(comment.getUser().nickName);
        }
    }
}
