/*
 * Binds one Video to a hot-video tile: title, cover, author name and a duration formatted from
 * seconds, plus a click handler.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;

public class SubHotVideoHolder extends BaseViewHolder<Video> {
    private TextView mTitleText;
    private KLMImageView coverImage;
    private TextView authorText;
    private TextView durationText;

    public SubHotVideoHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.item_dis_sub_hot_title);
        coverImage = (KLMImageView) findViewById(R.id.item_dis_sub_hot_pic);
        authorText = (TextView) findViewById(R.id.item_dis_sub_hot_author);
        durationText = (TextView) findViewById(R.id.item_dis_sub_hot_duration);
    }

    @Override
    public void bindData(Video video, int position) {
        // No null check is made, so bindData expects a non-null video.
        mTitleText.setText(video.title);
        coverImage.setImageURI(video.cover);
        authorText.setText(video.getUserName());
        durationText.setText(CommonUtils.formatSeconds(video.duration));

        // Each bind attaches a new listener that holds this holder and the current video, so a
        // recycled tile never clicks through to its old video.
        rootView.setOnClickListener(new DiscoverySubHotClickListener(this,video));
    }
}
