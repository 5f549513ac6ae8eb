/*
 * Binds a topic row with its title, cover, icon and the first video's duration, and clears the
 * source text. It then attaches click listeners to the title and to the whole row, each built with
 * this holder and the bound topic.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Topic;

public class TopicViewHolder extends BaseViewHolder<Topic> {
    private TextView titleText;

    private KLMImageView labelStickImage;

    private TextView sourceText;

    private KLMImageView previewImage;

    private TextView durationText;

    private OnRecyclerViewClickListener clickListener;

    public TopicViewHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }


    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.link_title_text);
        labelStickImage = (KLMImageView) findViewById(R.id.home_label_little_stick_img);
        sourceText = (TextView) findViewById(R.id.link_source_text);
        previewImage = (KLMImageView) findViewById(R.id.label_item_video_preview_img);
        durationText = (TextView) findViewById(R.id.hot_video_item_duration_text);
    }

    @Override
    public void bindData(Topic item, int position) {
        // Puts the current topic on the row view's tag so that code holding only the view can
        // reach it.
        rootView.setTag(item);
        titleText.setText(item.title);
        previewImage.setImageURI(item.cover);
        // Cleared on every bind so that a recycled row shows no source text left over from an
        // earlier item.
        sourceText.setText("");
        labelStickImage.setImageURI(item.icon);
        // Requires a non-empty videos list, because get(0) throws on an empty one. The first
        // video's duration is formatted by CommonUtils.formatSeconds.
        durationText.setText(CommonUtils.formatSeconds(item.videos.get(0).duration));

        // New listeners are created on each bind with the current item, so a click acts on the
        // topic bound most recently.
        titleText.setOnClickListener(new HotTopicTitleClickListener2(this, item));
        rootView.setOnClickListener(new HotTopicItemClickListener(this, item));
    }
}
