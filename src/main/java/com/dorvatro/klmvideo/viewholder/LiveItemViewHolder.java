/*
 * Fills one live-stream row from a Live bean: title, source, cover, a status label with viewer
 * count, and a colored status dot. Status 1 and status 2 each pick their own label and dot; every
 * other value is treated as the third case. The cover click is handled by a LiveClickListener
 * built anew for each bound item.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.LiveListResultBean;

public class LiveItemViewHolder extends BaseViewHolder<LiveListResultBean.Live> {
    private TextView mTitleText;
    KLMImageView coverImage;
    private TextView sourceText;
    private TextView dotView;
    private TextView mState;
    OnRecyclerViewClickListener mListener;

    public LiveItemViewHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
        this.mListener=listener;
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.item_dis_sub_live_title);
        coverImage = (KLMImageView) findViewById(R.id.item_dis_sub_live_cover);
        sourceText = (TextView) findViewById(R.id.item_dis_sub_live_source);
        dotView = (TextView) findViewById(R.id.item_dis_sub_live_dot);
        mState = (TextView) findViewById(R.id.item_dis_sub_live_state);
        View maskBg = findViewById(R.id.item_dis_sub_live_mask_bg);
        //蒙层高度为屏幕宽度的 1/4
        ViewGroup.LayoutParams params = maskBg.getLayoutParams();
        // Integer division, e.g. a 1080px-wide screen gives a 270px mask whatever height the
        // layout file sets.
        params.height= KLMApplication.screenWidth/4;
        maskBg.setLayoutParams(params);
    }

    @Override
    public void bindData(final LiveListResultBean.Live live, int position) {
        mTitleText.setText(live.title);
        sourceText.setText(live.source);
        coverImage.setImageURI(live.cover);
        // pn is turned into a string by concatenation before formatting.
        String peoples = CommonUtils.formatCountOrZero(live.pn + "");
        bindStatusText(live, peoples);
        dotView.setBackgroundResource(live.status == 1
                ? R.drawable.shape_red_dot
                : (live.status == 2
                ? R.drawable.shape_yellow_dot
                : R.drawable.shape_white_dot));
        // A new listener on each bind keeps the click tied to this item after the view is
        // recycled.
        coverImage.setOnClickListener(new LiveClickListener(this,live));
    }

    void bindStatusText(LiveListResultBean.Live live, String peoples) {
        String statusText;
        if (live.status == 1) {
            statusText = "直播";
        } else if (live.status == 2) {
            statusText = "回放";
        } else {
            statusText = "结束";
        }
        // Padding and separator are literal, e.g. status 2 with peoples "12" shows "  回放   |   12人
        // ".
        mState.setText("  " + statusText + "   |   " + peoples + "人  ");
    }


}
