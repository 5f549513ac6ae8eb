/*
 * Binds a regular group-member row with face, name card and, for roles above 200, a coloured role
 * title plus a 6dp right margin on the icon. The icon's original right margin is saved the first
 * time it is overwritten, so rows with lower roles bound later can restore it. Clicks go through a
 * new GroupMemberClickListener made on each bind, which reads listener and rootView from this
 * holder.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.tencent.qcloud.uikit.TUIKit;

public class GroupMemberViewHolder extends BaseViewHolder<TIMGroupMemberProfile> {
    private KLMImageView icon;
    private TextView title;
    private TextView name;
    /**
     * -1 means the original margin has not been saved yet; any saved value is 0 or more.
     */
    private int iconRightMargin=-1;
    OnRecyclerViewClickListener listener;
    public GroupMemberViewHolder(View v, OnRecyclerViewClickListener listener) {
        super(v);
        this.listener=listener;
    }

    @Override
    public void initView() {
        icon=(KLMImageView)findViewById(R.id.item_group_member_icon);
        title=(TextView)findViewById(R.id.item_group_member_title);
        name=(TextView)findViewById(R.id.item_group_member_name);
    }

    @Override
    public void bindData(TIMGroupMemberProfile mData, int position) {
        if(mData.getRole()>200) {
            title.setText(TUIKit.getTitle(mData.getRole()));
            title.setTextColor(TUIKit.getChatColor(mData.getRole()));
            title.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams  params= (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            // The margin is saved only once, before the first overwrite; saving it again would
            // store the 6dp value. For example, with a layout margin of 10px, the first high-role
            // bind stores 10 and sets 6dp, and a later role-200 bind restores 10.
            if(iconRightMargin<0) iconRightMargin=params.rightMargin;
            params.rightMargin= SizeUtils.dp2px(6);
            icon.setLayoutParams(params);
        }
        else{
            title.setVisibility(View.GONE);
            if(iconRightMargin>=0) {
                ViewGroup.MarginLayoutParams  params= (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
                params.rightMargin= iconRightMargin;
                icon.setLayoutParams(params);
            }
        }

        icon.setImageURI(mData.getFaceUrl());
        name.setText(mData.getNameCard());
        // The profile is also set as the root view's tag, so the click receiver can read it from
        // v.
        rootView.setTag(mData);
        rootView.setOnClickListener(new GroupMemberClickListener(this,position));
    }


}
