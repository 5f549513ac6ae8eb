/*
 * Binds one organisation card in the discovery list: a header with the author's nickname,
 * description and photo, and four fixed video slots filled from the organisation's video list.
 * initView looks up every view once and makes this holder the click listener of the four slot
 * layouts. bindData fills the slots and stores each shown video's id as the slot's tag. onClick
 * reads that tag back, so the tag is the only link between a tapped slot and its video. A tapped
 * slot with a tag opens the detail page through an Intent carrying the id as extra "vid".
 */
package com.dorvatro.klmvideo.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.DiscoveryOrgResultBean;
import com.dorvatro.klmvideo.resultbean.Video;

public class DiscoverySubOrgViewHolder extends BaseViewHolder<DiscoveryOrgResultBean.ORG> implements View.OnClickListener {

    private KLMImageView mHead;
    private TextView authorText;
    private TextView descText;

    private KLMImageView coverImage1;
    private KLMImageView coverImage2;
    private KLMImageView coverImage3;
    private KLMImageView coverImage4;

    private TextView titleText1;
    private TextView titleText2;
    private TextView titleText3;
    private TextView titleText4;

    private TextView durationText1;
    private TextView durationText2;
    private TextView durationText3;
    private TextView durationText4;

    private RelativeLayout videoLayout1;
    private RelativeLayout videoLayout2;
    private RelativeLayout videoLayout3;
    private RelativeLayout videoLayout4;

    private View mTop;

    public DiscoverySubOrgViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Must run before bindData, since bindData uses every field set here. The four slot layouts
     * share this holder as their click listener, and onClick tells them apart by view id.
     */
    @Override
    public void initView() {

        mTop = findViewById(R.id.item_dis_sub_org_top);
        authorText = (TextView) findViewById(R.id.item_dis_sub_org_author);
        mHead = (KLMImageView) findViewById(R.id.item_dis_sub_org_head);
        descText = (TextView) findViewById(R.id.item_dis_sub_org_desc);

        coverImage1 = (KLMImageView) findViewById(R.id.item_dis_sub_org_cover_1);
        coverImage2 = (KLMImageView) findViewById(R.id.item_dis_sub_org_cover_2);
        coverImage3 = (KLMImageView) findViewById(R.id.item_dis_sub_org_cover_3);
        coverImage4 = (KLMImageView) findViewById(R.id.item_dis_sub_org_cover_4);

        titleText1 = (TextView) findViewById(R.id.item_dis_sub_org_title_1);
        titleText2 = (TextView) findViewById(R.id.item_dis_sub_org_title_2);
        titleText3 = (TextView) findViewById(R.id.item_dis_sub_org_title_3);
        titleText4 = (TextView) findViewById(R.id.item_dis_sub_org_title_4);

        durationText1 = (TextView) findViewById(R.id.item_dis_sub_org_duration_1);
        durationText2 = (TextView) findViewById(R.id.item_dis_sub_org_duration_2);
        durationText3 = (TextView) findViewById(R.id.item_dis_sub_org_duration_3);
        durationText4 = (TextView) findViewById(R.id.item_dis_sub_org_duration_4);

        videoLayout1 = (RelativeLayout) findViewById(R.id.item_dis_sub_org_video_1);
        videoLayout2 = (RelativeLayout) findViewById(R.id.item_dis_sub_org_video_2);
        videoLayout3 = (RelativeLayout) findViewById(R.id.item_dis_sub_org_video_3);
        videoLayout4 = (RelativeLayout) findViewById(R.id.item_dis_sub_org_video_4);

        videoLayout1.setOnClickListener(this);
        videoLayout2.setOnClickListener(this);
        videoLayout3.setOnClickListener(this);
        videoLayout4.setOnClickListener(this);
    }

    @Override
    public void bindData(DiscoveryOrgResultBean.ORG data, int pos) {
        authorText.setText(data.user.nickName);
        descText.setText(data.user.description);
        mHead.setImageURI(data.user.photo);
        // A new OrgClickListener is attached on every bind, so the header acts on the organisation
        // bound now rather than one from an earlier use of this recycled holder.
        mTop.setOnClickListener(new OrgClickListener(this, data));
        // Slots fill in order from the first four videos, and any further videos are not shown.
        // With fewer than four, the unfilled slots are hidden and their tags cleared.
        if (data.videos.size() > 0) {
            Video video = data.videos.get(0);
            videoLayout1.setVisibility(View.VISIBLE);
            // The tag holds the video id, and onClick sends it as the vid extra.
            videoLayout1.setTag(video.videoId);
            coverImage1.setImageURI(video.cover);
            titleText1.setText(video.title);
            durationText1.setText(CommonUtils.formatSeconds(video.duration));
        } else {
            // INVISIBLE rather than GONE keeps the slot's space in the layout, so the four slots
            // keep their positions. Clearing the tag stops onClick from opening a video left over
            // from a previous bind.
            videoLayout1.setVisibility(View.INVISIBLE);
            videoLayout1.setTag(null);
        }
        if (data.videos.size() > 1) {
            Video video = data.videos.get(1);
            videoLayout2.setVisibility(View.VISIBLE);
            videoLayout2.setTag(video.videoId);
            coverImage2.setImageURI(video.cover);
            titleText2.setText(video.title);
            durationText2.setText(CommonUtils.formatSeconds(video.duration));
        } else {
            videoLayout2.setVisibility(View.INVISIBLE);
            videoLayout2.setTag(null);
        }
        if (data.videos.size() > 2) {
            Video video = data.videos.get(2);
            videoLayout3.setVisibility(View.VISIBLE);
            videoLayout3.setTag(video.videoId);
            coverImage3.setImageURI(video.cover);
            titleText3.setText(video.title);
            durationText3.setText(CommonUtils.formatSeconds(video.duration));
        } else {
            videoLayout3.setVisibility(View.INVISIBLE);
            videoLayout3.setTag(null);
        }
        if (data.videos.size() > 3) {
            Video video = data.videos.get(3);
            videoLayout4.setVisibility(View.VISIBLE);
            videoLayout4.setTag(video.videoId);
            coverImage4.setImageURI(video.cover);
            titleText4.setText(video.title);
            durationText4.setText(CommonUtils.formatSeconds(video.duration));
        } else {
            videoLayout4.setVisibility(View.INVISIBLE);
            videoLayout4.setTag(null);
        }
    }

    @Override
    public void onClick(View view) {
        // The throttle key is this class's simple name, so every holder of this class shares one
        // key. A tap proceeds only when isThrottled returns false for it with 1000 ms.
        if (!CommonUtils.isThrottled(getClass().getSimpleName(), 1000L)) {
            switch (view.getId()) {
                case R.id.item_dis_sub_org_video_1:
                case R.id.item_dis_sub_org_video_2:
                case R.id.item_dis_sub_org_video_3:
                case R.id.item_dis_sub_org_video_4:
                    // A slot hidden by bindData has a null tag, so tapping it does nothing.
                    if (view.getTag() == null) {
                        break;
                    }
                    Intent intent = new Intent();
                    // toString turns the tag into the string extra, whatever type videoId has.
                    intent.putExtra("vid", view.getTag().toString());
                    // The detail page opens from the fragment that FragmentStackManager reports as
                    // topmost.
                    PageNavigator.openDetailFromIntent(intent, FragmentStackManager.getTopFragment());
                    break;
                default:
                    break;
            }
        }
    }
}
