/*
 * Binds one scene card in the horizontal scene list: icon, name and outer margins chosen by
 * position, plus the view tag and a fresh click listener that SceneAttachListener and
 * SceneItemClickListener depend on.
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
import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

/**
 * 场景条目 ViewHolder
 */

public class SceneViewHolder extends BaseViewHolder<HomeLabelVideoResultBean.SceneItem> {
    private KLMImageView previewImage;
    private TextView nameText;

    public SceneViewHolder(View itemView, OnRecyclerViewClickListener listener) {
        super(itemView);
    }

    @Override
    public void initView() {
        previewImage = (KLMImageView) findViewById(R.id.scene_preview_img);
        nameText = (TextView) findViewById(R.id.scene_name_text);
    }

    @Override
    public void bindData(HomeLabelVideoResultBean.SceneItem sceneItem, int position) {
        previewImage.setImageURI(sceneItem.icon);
        nameText.setText(sceneItem.name);
        //重新布局
        int layoutPosition = getLayoutPosition();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // The first item uses SizeUtils.dp2px(0.67f) on the left. Other items use SizeUtils.dp2px(-10.0f),
        // and only the one at count - 1 also gets a right margin.
        if (layoutPosition == 0) {
            lp.leftMargin = SizeUtils.dp2px(0.67f);
            lp.rightMargin = 0;
        } else if (layoutPosition == (sceneItem.count - 1)) {
            // The negative left margin pulls each card after the first 10dp over its left
            // neighbour.
            lp.leftMargin = SizeUtils.dp2px(-10.0f);
            lp.rightMargin = SizeUtils.dp2px(0.67f);
        } else {
            lp.leftMargin = SizeUtils.dp2px(-10.0f);
            lp.rightMargin = 0;
        }
        // The tag lets SceneAttachListener find the item when the view is attached.
        rootView.setTag(sceneItem);
        rootView.setLayoutParams(lp);
        // A new listener per bind, so a tap acts on the item now shown and not on one bound
        // earlier.
        rootView.setOnClickListener(new SceneItemClickListener(this, sceneItem));
    }
}
