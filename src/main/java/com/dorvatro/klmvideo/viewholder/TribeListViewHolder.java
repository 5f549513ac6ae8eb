/*
 * Binds one tribe row with its icon, name and member count, and records each non-null icon in
 * TUIKit's tribeIcons map under the tribe's groupId. A tap on the row root tags that view with the
 * groupId and passes it to the list listener. Every tap is reported to the analytics click aspect.
 */
package com.dorvatro.klmvideo.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.TribeResultBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.tencent.qcloud.uikit.TUIKit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TribeListViewHolder extends BaseViewHolder<TribeResultBean.Tribe> implements View.OnClickListener {

    /**
     * May be null; onClick checks it before use.
     */
    private OnRecyclerViewClickListener listener;

    private KLMImageView iconView;
    private TextView titleView;
    private TextView descriptionView;

    /**
     * Kept from the last bind so onClick can read its groupId, so the row must be bound before it
     * is tapped.
     */
    private TribeResultBean.Tribe tribe;

    public TribeListViewHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void initView() {
        iconView = (KLMImageView) findViewById(R.id.iv_tribe_list_icon);
        titleView = (TextView) findViewById(R.id.tv_tribe_list_title);
        descriptionView = (TextView) findViewById(R.id.tv_tribe_list_description);
        // Clicks are taken on the row root, whose id onClick checks.
        findViewById(R.id.item_tribe_list_root).setOnClickListener(this);
    }

    @Override
    public void bindData(TribeResultBean.Tribe bean, int position) {

        // The bean is read without a null check, so callers must pass a non-null tribe.
        this.tribe = bean;

        // The icon is always shown, so a null icon clears the image. Only a non-null icon is
        // registered in TUIKit.tribeIcons under groupId.
        iconView.setImageURI(bean.icon);
        if (bean.icon != null) {
            //把部落图标登记给 TUIKit
            TUIKit.tribeIcons.put(bean.groupId, bean.icon);
        }

        // A null or empty name clears the title text.
        if (!TextUtils.isEmpty(bean.name)) {
            titleView.setText(bean.name);
        } else {
            titleView.setText("");
        }
        // memberNum is joined into the sentence as is, e.g. 12 gives "有 12 人在边看边聊".
        descriptionView.setText("有 " + bean.memberNum + " 人在边看边聊");
    }

    /**
     * Built once when the class loads; each click wraps it in a new JoinPoint.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TribeListViewHolder.java", TribeListViewHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.TribeListViewHolder", "android.view.View", "v", "", "void"), 53);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        //交给神策点击统计切面
        try {
            if (v.getId() == R.id.item_tribe_list_root) {
                // The tag is reset to the groupId on every tap, so the listener can read the tribe
                // from the view rather than from the position.
                v.setTag(tribe.groupId);
                if (listener != null) {
                    // rootView is passed alongside the tapped view.
                    listener.onRecyclerViewClick(v, rootView, getLayoutPosition());
                }
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
