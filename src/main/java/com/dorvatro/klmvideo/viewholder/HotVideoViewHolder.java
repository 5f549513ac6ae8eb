package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;

public class HotVideoViewHolder extends BaseViewHolder<Video> {
    private TextView mTitleText;
    private KLMImageView coverImage;
    private TextView authorText;
    private TextView durationText;

    public HotVideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.hot_video_item_title);
        coverImage = (KLMImageView) findViewById(R.id.hot_video_item_preview);
        // Despite its id, bindData fills this view with the uploader's nickname.
        authorText = (TextView) findViewById(R.id.hot_video_item_publish_time);
        durationText = (TextView) findViewById(R.id.hot_video_item_duration_text);
    }

    @Override
    public void bindData(Video video, int position) {

        // The video is stored as the row's tag so it can be read back from the view.
        rootView.setTag(video);
        mTitleText.setText(video.title);
        coverImage.setImageURI(video.cover);
        authorText.setText(video.getUser().nickName);
        durationText.setText(CommonUtils.formatSeconds(video.duration));

        // Listeners are replaced on each bind, so a recycled row acts on the video it was last
        // bound to.
        mTitleText.setOnClickListener(new HotVideoTitleClickListener(this, video));
        rootView.setOnClickListener(new HotVideoItemClickListener(this, video));
    }
}
