/*
 * Header row above the comments on a video detail page: it shows the title, play count and publish
 * time, four share buttons and a collapsible title area. bindData stores the video for the share
 * handlers and resets the title to its collapsed state. Taps on either title text or the arrow
 * toggle between the single-line title and the expanded layout. The arrow's selected state is the
 * only record of which layout is showing.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.ShareUtils;
import com.dorvatro.klmvideo.resultbean.DetailCommentTitleModel;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.Video;

public class DetailCommentTitleHolder extends BaseViewHolder<DetailCommentTitleModel> implements View.OnClickListener {

    private TextView playTimesText;
    private TextView subtitleText;
    private ImageView expandImage;
    private View mTitleLayout;
    private TextView mTitleTextView;
    /**
     * Set in bindData and read only by the share cases of onClick, so a share tap uses the video
     * bound last.
     */
    private Video video;
    private TextView publishTimeText;

    public DetailCommentTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        // The share layouts only need click handling, so no references to them are kept.
        findViewById(R.id.detail_title_item_wechat_layout).setOnClickListener(this);
        findViewById(R.id.detail_title_item_pengyouquan_layout).setOnClickListener(this);
        findViewById(R.id.detail_title_item_qq_layout).setOnClickListener(this);
        findViewById(R.id.detail_title_item_qq_zone_layout).setOnClickListener(this);
        mTitleTextView = (TextView) findViewById(R.id.detail_fragment_video_title_text1);
        mTitleLayout =  findViewById(R.id.detail_fragment_video_title_layout);
        subtitleText = (TextView) findViewById(R.id.detail_fragment_video_title_text2);
        playTimesText = (TextView) findViewById(R.id.detail_fragment_play_times_text);
        publishTimeText = (TextView) findViewById(R.id.detail_fragment_publish_time_text);
        expandImage = (ImageView) findViewById(R.id.detail_fragment_expandable_img);

        // All three views run the same expand/collapse toggle in onClick.
        expandImage.setOnClickListener(this);
        mTitleTextView.setOnClickListener(this);
        subtitleText.setOnClickListener(this);
    }

    @Override
    public void bindData(DetailCommentTitleModel model, int position) {
        video = model.video;
        mTitleTextView.setText(model.title);
        // The same title goes into both texts. mTitleTextView shows in the collapsed state, and
        // subtitleText sits inside mTitleLayout for the expanded one.
        subtitleText.setText(model.title);
        Logger.debug("devtag", "");
        publishTimeText.setText(CommonUtils.formatDayTimeShort(model.publishTime)+"发布");
        // Zero gets a literal label. Any other count is converted to a string and passed through
        // CommonUtils.formatCount before the suffix is added.
        if (model.playTimes == 0) {
            playTimesText.setText("0次播放");
        } else {
            playTimesText.setText(CommonUtils.formatCount(String.valueOf(model.playTimes)) + "次播放");
        }
        // Recycled holders could still be expanded from an earlier item, so every bind forces the
        // collapsed state: open icon, unselected, layout hidden and single title visible.
        expandImage.setImageResource(R.drawable.detail_icon_open);
        expandImage.setSelected(false);
        mTitleLayout.setVisibility(View.GONE);
        mTitleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_title_item_wechat_layout:
                // Each share case builds content from the bound video with type argument 1, tracks
                // a share-button click, then shares to its channel. Only the ShareUtils channel
                // constant differs between the four cases.
                ShareBean.Content content = CommonUtils.videoToShareContent(video, 1);
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.SHARE_BTN);
                ShareUtils.getInstance().share(ShareUtils.TYPE_SHARE_WECHAT, content);
                break;
            case R.id.detail_title_item_pengyouquan_layout:
                ShareBean.Content contentMoment = CommonUtils.videoToShareContent(video, 1);
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.SHARE_BTN);
                ShareUtils.getInstance().share(ShareUtils.TYPE_SHARE_WECHATMOMENTS, contentMoment);
                break;
            case R.id.detail_title_item_qq_layout:
                ShareBean.Content contentQQ = CommonUtils.videoToShareContent(video, 1);
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.SHARE_BTN);
                ShareUtils.getInstance().share(ShareUtils.TYPE_SHARE_QQ, contentQQ);
                break;
            case R.id.detail_title_item_qq_zone_layout:
                ShareBean.Content contentQQZone = CommonUtils.videoToShareContent(video, 1);
                KlmEventManager.trackVideoButtonClick(video, KlmEventManager.ButtonType.SHARE_BTN);
                ShareUtils.getInstance().share(ShareUtils.TYPE_SHARE_QQZONE, contentQQZone);
                break;
            case R.id.detail_fragment_video_title_text1:
            case R.id.detail_fragment_video_title_text2:
            case R.id.detail_fragment_expandable_img:
                // Selected means expanded. Each tap flips the selection, swaps the icon, and shows
                // exactly one of mTitleLayout and mTitleTextView.
                if (expandImage.isSelected()) {
                    expandImage.setImageResource(R.drawable.detail_icon_open);
                    expandImage.setSelected(false);
                    mTitleLayout.setVisibility(View.GONE);
                    mTitleTextView.setVisibility(View.VISIBLE);
                } else {
                    expandImage.setImageResource(R.drawable.detail_icon_close);
                    expandImage.setSelected(true);
                    mTitleLayout.setVisibility(View.VISIBLE);
                    mTitleTextView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
