/*
 * List row for an instant-messaging group's details. initView looks up the icon, title, member
 * count and description views once, and bindData fills them from a TIMGroupDetailInfo each time
 * the row is bound.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;

public class GroupInfoHolder extends BaseViewHolder<TIMGroupDetailInfo> {
    private KLMImageView icon;
    private TextView title;
    private TextView desc;
    private TextView memberCountText;

    public GroupInfoHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void initView() {
        this.icon = (KLMImageView) findViewById(R.id.item_group_info_icon);
        this.title = (TextView) findViewById(R.id.item_group_info_title);
        this.memberCountText = (TextView) findViewById(R.id.item_group_info_member);
        this.desc = (TextView) findViewById(R.id.item_group_info_desc);
    }

    @Override
    public void bindData(TIMGroupDetailInfo basicData, int pos) {
        title.setText(basicData.getGroupName());
        icon.setImageURI(basicData.getFaceUrl());
        // The member count gets a fixed Chinese label meaning members, so a count of 12 is shown
        // as "成员 12".
        memberCountText.setText("成员 " + basicData.getMemberNum());
        desc.setText(basicData.getGroupIntroduction());
    }
}
