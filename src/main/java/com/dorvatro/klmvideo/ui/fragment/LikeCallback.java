/*
 * After a like request succeeds, updates one vertical video item: it raises the video's like count
 * ln, switches the like icon to its selected image and shows the formatted count in a highlight
 * colour. Failure does nothing, so the item keeps its earlier look.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.listener.DataCallBack;
import com.dorvatro.klmvideo.resultbean.Video;

class LikeCallback implements DataCallBack {

    final VerticalVideoFragment fragment;
    final Video video;
    final View itemView;

    LikeCallback(VerticalVideoFragment fragment, Video video, View itemView) {
        this.fragment = fragment;
        this.video = video;
        this.itemView = itemView;
    }

    @Override
    public void onSuccess(Object data, boolean isCache) {
        // The count is raised locally by one rather than taken from the reply; e.g. ln 99 becomes
        // 100 and reaches CommonUtils.formatCount as the string "100".
        video.ln++;
        Logger.debug("byron", "add ln = " + video.ln);
        ImageView likeImg = itemView.findViewById(R.id.vertical_video_like_img);
        likeImg.setImageResource(R.drawable.attention_icon_praise_select);
        TextView textView = itemView.findViewById(R.id.vertical_video_like_text);
        textView.setText(CommonUtils.formatCount("" + video.ln));
        if (textView != null) {
            textView.setTextColor(0xffff5a5f);
        }
    }

    @Override
    public void onFail() {

    }
}
