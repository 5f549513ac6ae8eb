/*
 * Shows one entry of a menu list with an icon, a title and a message badge. bindData keeps the
 * bound MyMineBean so that onClick can tag the clicked row with it. onClick then passes the row,
 * the root view and the layout position to the item listener. Each click is reported to the
 * analytics aspect in a finally block.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.MyMineBean;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MineMyListHolder extends BaseViewHolder<MyMineBean> implements View.OnClickListener {
    private View mineItemView;
    private KLMImageView iconView;
    private TextView titleText, messageBadge;
    /**
     * Public, and null when the one-argument constructor is used; clicks then do nothing beyond
     * analytics.
     */
    public OnRecyclerViewClickListener itemClickListener;
    private MyMineBean mineData;

    public MineMyListHolder(View itemView) {
        super(itemView);
    }

    public MineMyListHolder(View itemView, OnRecyclerViewClickListener itemClickListener) {
        this(itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initView() {
        mineItemView = findViewById(R.id.rl_mine_my);
        iconView = (KLMImageView) findViewById(R.id.iv_mine_my_icon);
        titleText = (TextView) findViewById(R.id.tv_mine_my_text);
        messageBadge = (TextView) findViewById(R.id.my_message_hot);

        mineItemView.setOnClickListener(this);
    }

    @Override
    public void bindData(MyMineBean data, int itemType) {
        mineData = data;

        iconView.setImageResource(data.icon);
        titleText.setText(data.name);

        // The badge is capped at "99+": a msgNum of 150 shows "99+" and 7 shows "7". At 0 or below
        // the badge is hidden, though its text is still set.
        String revCounts = data.msgNum > 99 ? "99+" : data.msgNum + "";
        messageBadge.setVisibility(data.msgNum > 0 ? View.VISIBLE : View.GONE);
        messageBadge.setText(revCounts);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        try {
            // Only the row view reacts; the id check ignores any other view this listener is
            // attached to.
            if (v.getId() == R.id.rl_mine_my && itemClickListener != null) {
                // The tag is set just before dispatch, so the listener gets the most recently
                // bound item.
                v.setTag(mineData);
                itemClickListener.onRecyclerViewClick(v, rootView, getLayoutPosition());
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    private static final JoinPoint.StaticPart onClickJoinPoint;

    // join point reported to the click-tracking aspect
    static {
        Factory factory = new Factory("MineMyListHolder.java", MineMyListHolder.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.viewHolder.MineMyListHolder", "android.view.View", "v", "", "void"), 56);
    }
}
