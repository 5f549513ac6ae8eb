/*
 * On success it lowers the video's like count by one, resets the like icon to the normal image,
 * turns the count text white and shows the formatted count, or an empty string once the count is
 * zero or below; failure changes nothing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Video;

class LikeSuccessCallback implements DataCallBack {
    final VerticalVideoFragment fragment;
    final View rootView;
    final Video video;

    LikeSuccessCallback(VerticalVideoFragment fragment, Video video, View rootView) {
        this.fragment = fragment;
        this.video = video;
        this.rootView = rootView;
    }

    public void onSuccess(Object bean, boolean fromCache) {
        this.video.ln--;
        Logger.debug("devlog", "ln = " + this.video.ln);
        ((ImageView) this.rootView.findViewById(R.id.vertical_video_like_img)).setImageResource(R.drawable.attention_icon_praise_normal);
        TextView mLikeNum = (TextView) this.rootView.findViewById(R.id.vertical_video_like_text);
        if (mLikeNum != null) {
            mLikeNum.setTextColor(Color.WHITE);
        }
        int likeNum = this.video.ln;
        // For example ln 5 becomes 4 and shows CommonUtils.formatCount of "4"; ln 1 becomes 0 and
        // the text is cleared.
        mLikeNum.setText(likeNum > 0 ? CommonUtils.formatCount(String.valueOf(likeNum)) : "");
    }

    public void onFail() {
    }
}
