package com.dorvatro.klmvideo.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.SizeUtils;

class NicknameSpanRunnable implements Runnable {

    final AvatarDownloadCallback callback;

    final Bitmap bitmap;

    NicknameSpanRunnable(AvatarDownloadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.holder.userNameText.setText(callback.comment.getUser().nickName + " ");
        SpannableStringBuilder builder = new SpannableStringBuilder(callback.holder.userNameText.getText().toString());
        Drawable drawable = new BitmapDrawable(bitmap);
        // The bounds run from 5 dp to 33 dp across, which makes the image 28 dp wide and 14 dp
        // tall.
        drawable.setBounds(SizeUtils.dp2px(5), 0, SizeUtils.dp2px(33), SizeUtils.dp2px(14));

        // For a nickname of length 4, the span covers index 4 to 5, which is the appended space.
        builder.setSpan(new DetailCommentHolder.CenterImageSpan(drawable), callback.comment.getUser().nickName.length(),
                callback.comment.getUser().nickName.length() + 1, 0);
        callback.holder.userNameText.setText(builder);
    }
}
