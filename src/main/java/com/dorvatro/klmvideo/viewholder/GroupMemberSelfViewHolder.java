/*
 * Binds the list row that shows the current user in a group member list. The photo comes from
 * AccountManager, while the role title, role colour and name card come from the member profile.
 * bindData uses the role to decide whether the apply and quit buttons show and what the apply
 * button says. The holder is itself the click listener for both buttons and the root view. Each
 * click goes to the supplied OnRecyclerViewClickListener with position 0 and is then reported to
 * the analytics aspect.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.TIMGroupMemberProfile;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.tencent.qcloud.uikit.TUIKit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupMemberSelfViewHolder extends BaseViewHolder<TIMGroupMemberProfile> implements View.OnClickListener{
    private KLMImageView icon;
    private TextView applyButton;
    private TextView name;
    private TextView title;
    private TextView quitButton;
    private OnRecyclerViewClickListener listener;

    public GroupMemberSelfViewHolder(View v, OnRecyclerViewClickListener listener) {
        super(v);
        this.listener=listener;
    }

    @Override
    public void initView() {
        icon=(KLMImageView)findViewById(R.id.item_group_member_self_icon);
        applyButton=(TextView)findViewById(R.id.item_group_member_self_apply);
        name=(TextView)findViewById(R.id.item_group_member_self_name);
        title=(TextView)findViewById(R.id.item_group_member_self_title);
        quitButton=(TextView)findViewById(R.id.item_group_member_self_quit);
    }

    @Override
    public void bindData(TIMGroupMemberProfile mData, int position) {
        // Both buttons are first reset to visible with the default label, because a recycled
        // holder may still carry the state from an earlier bind with a different role.
        applyButton.setText("申请酋长");
        applyButton.setVisibility(View.VISIBLE);
        quitButton.setVisibility(View.VISIBLE);
        // For role 200 the apply button stays visible unless the config's clanActivity.myTurnOn is
        // false. In that case it takes myName as its text and becomes INVISIBLE, which keeps its
        // space in the layout.
        if(mData.getRole()== 200) {
            try {
                if (!PrestrainManager.getConfig().data.clanActivity.myTurnOn) {
                    applyButton.setText(PrestrainManager.getConfig().data.clanActivity.myName);
                    applyButton.setVisibility(View.INVISIBLE);
                }
            }
            catch (Exception e){
                applyButton.setVisibility(View.INVISIBLE);
            }
        }
        else if(mData.getRole() == 300){
            applyButton.setText("辞职");
            // The cast requires the button's parent to supply margin-capable layout params.
            ViewGroup.MarginLayoutParams  params= (ViewGroup.MarginLayoutParams) applyButton.getLayoutParams();
            params.leftMargin= SizeUtils.dp2px(4);
            applyButton.setLayoutParams(params);
        }else{
            // Every other role hides both buttons with GONE, so they take no space.
            applyButton.setVisibility(View.GONE);
            quitButton.setVisibility(View.GONE);
        }

        icon.setImageURI(AccountManager.getUserPhoto());
        title.setText(TUIKit.getTitle(mData.getRole()));
        title.setTextColor(TUIKit.getChatColor(mData.getRole()));
        name.setText(mData.getNameCard());

        // All three views share this holder as their listener. onClick does not tell them apart
        // and passes v so the receiver can.
        applyButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }
    static {
        preClinit();
    }
    private static  JoinPoint.StaticPart joinPoint;
    private static void preClinit() {
        Factory eventFactory = new Factory("GroupMemberSelfViewHolder.java", GroupMemberSelfViewHolder .class);
        joinPoint = eventFactory.makeSJP("method-execution", eventFactory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.GroupMemberSelfViewHolder", "android.view.View", "v", "", "void"),  75);
    }
    @Override
    public void onClick(View v) {
        JoinPoint aoostatic = Factory.makeJP( joinPoint, this, this, v);
        try{
            // The fixed position 0 is sent whatever position this holder was bound at, so
            // receivers must identify the view from v.
            if(listener!=null){listener.onRecyclerViewClick(v,rootView,0);}
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( aoostatic);
        }
    }

}
