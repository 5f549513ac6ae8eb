/*
 * Shows a topic as a large row with title, cover, icon and the first video's duration. initView
 * caches the child views once. Each bindData refreshes them and attaches a fresh title listener
 * and a HotTopicLargeClickListener to the root, both capturing the topic being bound so clicks on
 * a recycled row act on the current topic.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Topic;

public class HotTopicLargeViewHolder extends BaseViewHolder<Topic> {
    private TextView durationText;
    private TextView mTitleText;
    private KLMImageView previewImg;
    private KLMImageView mIcon;
    private TextView publishTimeText;

    public HotTopicLargeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        durationText = (TextView) findViewById(R.id.hot_video_item_duration_text);
        mTitleText = (TextView) findViewById(R.id.hot_link_item_title);
        previewImg = (KLMImageView) findViewById(R.id.hot_link_item_preview);
        mIcon = (KLMImageView) findViewById(R.id.hot_link_item_icon);
        publishTimeText = (TextView) findViewById(R.id.hot_link_item_publish_time);
    }

    @Override
    public void bindData(Topic topic, int position) {
        // Looked up on every bind rather than cached, and forced visible each time.
        findViewById(R.id.hot_video_play_btn).setVisibility(View.VISIBLE);
        rootView.setTag(topic);
        mTitleText.setText(topic.title);
        previewImg.setImageURI(topic.cover);
        mIcon.setImageURI(topic.icon);
        // Cleared on every bind so a recycled row never keeps a previous topic's publish time.
        publishTimeText.setText("");
        // videos must contain at least one entry, or get(0) throws IndexOutOfBoundsException; only
        // the first video's duration is shown.
        durationText.setText(CommonUtils.formatSeconds(topic.videos.get(0).duration));
        mTitleText.setOnClickListener(new HotTopicTitleClickListener(this, topic));
        rootView.setOnClickListener(new HotTopicLargeClickListener(this, topic));
    }


}
