/*
 * One entry in the "mine" activity list, showing an icon and a name from an ActivityConfig.
 * Tapping the entry puts the bound config in the view's tag and forwards it to the click listener
 * with rootView and the layout position.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;

public class MineActivityListHolder extends BaseViewHolder<ConfigResultBean.ActivityConfig> implements View.OnClickListener {

    private View activityLayout;
    private KLMImageView iconImage;
    private TextView nameText;
    /**
     * Public and possibly null when the one-argument constructor is used; onClick does nothing in
     * that case.
     */
    public OnRecyclerViewClickListener itemClickListener;
    private ConfigResultBean.ActivityConfig mActivity;

    public MineActivityListHolder(View itemView) {
        super(itemView);
    }

    public MineActivityListHolder(View itemView, OnRecyclerViewClickListener itemClickListener) {
        this(itemView);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void initView() {
        activityLayout = findViewById(R.id.rl_mine_activity);
        iconImage = (KLMImageView) findViewById(R.id.iv_mine_activity_icon);
        nameText = (TextView) findViewById(R.id.tv_mine_activity_text);

        // The listener is attached once here, and onClick reads mActivity, so it reports whichever
        // config was bound last.
        activityLayout.setOnClickListener(this);
    }

    @Override
    public void bindData(ConfigResultBean.ActivityConfig activity, int position) {
        mActivity = activity;
        iconImage.setImageURI(mActivity.icon);
        nameText.setText(mActivity.name);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_mine_activity) {
            if (itemClickListener != null) {
                // The tag is set only when a listener exists to read it.
                view.setTag(mActivity);
                itemClickListener.onRecyclerViewClick(view, rootView,getLayoutPosition());
            }
        }
    }

}
