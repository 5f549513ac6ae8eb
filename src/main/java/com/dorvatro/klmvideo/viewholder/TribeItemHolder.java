/*
 * Binds one ClanLive entry to a row with an icon, a name and a member-count line. Clicks on any of
 * those three views are sent to the injected listener with the row's view and layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

public class TribeItemHolder extends BaseViewHolder<HomeLabelVideoResultBean.ClanLive> implements View.OnClickListener {
    private KLMImageView iconImage;
    private TextView titleText;
    private TextView descriptionText;

    /**
     * Kept from the last bind so that a click can hand it on, even when it is null.
     */
    private HomeLabelVideoResultBean.ClanLive clan;
    private OnRecyclerViewClickListener listener;

    public TribeItemHolder(View rootView, OnRecyclerViewClickListener listener) {
        super(rootView);
        this.listener= listener;
    }

    @Override
    public void initView() {
        iconImage = (KLMImageView) findViewById(R.id.iv_home_tribe_list_icon);
        titleText = (TextView) findViewById(R.id.tv_home_tribe_list_title);
        descriptionText = (TextView) findViewById(R.id.tv_home_tribe_list_description);

        // The three child views take the clicks, not the row root.
        iconImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        descriptionText.setOnClickListener(this);
    }

    @Override
    public void bindData(HomeLabelVideoResultBean.ClanLive clan, int position) {
        // A null clan is still stored, but the views keep their earlier texts and image.
        this.clan = clan;

        if (clan != null) {
            iconImage.setImageURI(clan.cover);
            titleText.setText(clan.name);
            // The member count is formatted by CommonUtils.formatCount and followed by a fixed
            // suffix.
            descriptionText.setText(CommonUtils.formatCount(clan.memberNum) + " 人边看边聊");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_tribe_list_icon:
            case R.id.tv_home_tribe_list_title:
            case R.id.tv_home_tribe_list_description:
                // The clicked view carries the clan as its tag, so the listener can read the item
                // from the view; the tag is set even when no listener is registered.
                v.setTag(clan);
                if (listener != null) {
                    listener.onRecyclerViewClick(v,rootView,getLayoutPosition());
                }
                break;
            default:
                break;
        }
    }

}
