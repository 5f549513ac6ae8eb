/*
 * Card in a horizontal video list that shows a cover, a formatted duration and a title. Its
 * margins depend on list position so the row gets wider padding at both ends. Each bind installs a
 * VideoItemClickListener built from this holder, the video and the position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;

public class HomeLabelTopicHolder extends BaseViewHolder<Video> {

    private TextView durationText;
    private KLMImageView previewImage;
    private TextView mTitleText;
    OnRecyclerViewClickListener itemClickListener;

    public HomeLabelTopicHolder(View itemView, OnRecyclerViewClickListener onRecyclerViewClickListener) {
        super(itemView);
        this.itemClickListener = onRecyclerViewClickListener;
    }

    @Override
    public void initView() {
        durationText = (TextView) findViewById(R.id.home_label_topic_item_duration_text);
        previewImage = (KLMImageView) findViewById(R.id.home_label_topic_item_preview_img);
        mTitleText = (TextView) findViewById(R.id.home_label_topic_item_title_text);
    }

    @Override
    public void bindData(final Video video, int position) {
        // Margins and the click listener use getLayoutPosition() rather than the position
        // argument.
        final int layoutPosition = getLayoutPosition();
        int rightMargin = 0;
        ViewGroup.MarginLayoutParams params;
        // The first card gets a 12dp left margin and every other card 8dp. The right margin stays
        // 0 unless the last-item check below matches.
        if(layoutPosition == 0) {
            params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.leftMargin = SizeUtils.dp2px(12.0F);
        } else {
            params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            params.leftMargin = SizeUtils.dp2px(8.0F);
            // 判断当前 position 是否是最后一个
            if (video.videoListSize <=10 && layoutPosition == video.videoListSize - 1) {
                rightMargin = SizeUtils.dp2px(12.0F);
            }
        }
        // The right margin is reassigned on every bind, so a recycled view drops a 12dp margin it
        // had before.
        params.rightMargin = rightMargin;
        rootView.setLayoutParams(params);

        previewImage.setImageURI(video.cover);
        durationText.setText(CommonUtils.formatSeconds(video.duration));
        mTitleText.setText(video.title);
        // A new listener is created per bind, capturing the current video and position.
        rootView.setOnClickListener(new VideoItemClickListener(this, video, layoutPosition));

    }
}
