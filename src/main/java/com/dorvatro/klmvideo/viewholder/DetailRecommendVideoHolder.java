/*
 * Renders one recommended video: its preview, duration and title, and a line that joins an
 * optional author name to a play count. initView attaches DetailRecommendClickListener once to the
 * row's root view. bindData tags that view with the Video, so the click listener gets the bound
 * video from the clicked view. The divider and tips header show only on the row whose view type
 * matches its layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.Video;

public class DetailRecommendVideoHolder extends BaseViewHolder<Video> {
    private View dividerLine;
    private TextView tipsText;
    private KLMImageView previewImage;
    private TextView durationText;
    private TextView mTitleText;
    private TextView playTimesText;
    /**
     * Package-visible for DetailRecommendClickListener, which reads it at click time; it may be
     * null.
     */
    OnRecyclerViewClickListener clickListener;


    public DetailRecommendVideoHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void initView() {
        dividerLine = findViewById(R.id.detail_recommend_divider_line);
        tipsText = (TextView) findViewById(R.id.detail_recommend_video_tips_text);
        previewImage = (KLMImageView) findViewById(R.id.detail_recommend_video_preview_img);
        durationText = (TextView) findViewById(R.id.detail_recommend_video_duration_text);
        mTitleText = (TextView) findViewById(R.id.detail_recommend_video_title_text);
        playTimesText = (TextView) findViewById(R.id.detail_recommend_video_play_times_text);
        // One listener per holder rather than one per bind, because it reads the holder's state
        // only when tapped.
        findViewById(R.id.detail_recommend_video_root_view).setOnClickListener(new DetailRecommendClickListener(this));
    }

    @Override
    public void bindData(Video data, int itemType) {
        // Tagging both the clicked root and rootView lets callers read the Video from either one.
        findViewById(R.id.detail_recommend_video_root_view).setTag(data);
        rootView.setTag(data);
        // For example, view type 0 at position 0 shows the divider and tips, while the same type
        // at position 3 hides them.
        int visibility = getViewType() == getLayoutPosition() ? View.VISIBLE : View.GONE;
        dividerLine.setVisibility(visibility);
        tipsText.setVisibility(visibility);
        previewImage.setImageURI(CommonUtils.uriParse(data.cover));
        durationText.setText(CommonUtils.formatSeconds(data.duration));
        mTitleText.setText(data.title);
        int playCount = data.pn;
        // A count of 0 is shown as "1"; any other count goes to formatCount as its decimal string.
        String playCountText = playCount == 0 ? "1" : CommonUtils.formatCount(String.valueOf(playCount));
        String userName = data.getUserName();
        String text;
        // The name prefix appears only when the user is marked as shown and has a nickname. With
        // pn 0 the line becomes "<name> | 1" plus the suffix.
        if (data.getUser().isShowUser && !TextUtils.isEmpty(data.getUser().nickName)) {
            text = userName + " | ";
        } else {
            text = "";
        }
        text += playCountText + "次播放";
        playTimesText.setText(text);
    }
}
