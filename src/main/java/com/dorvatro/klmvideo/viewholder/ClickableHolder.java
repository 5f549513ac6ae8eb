/*
 * A list row that does no view setup and, on each bind, attaches to its whole row a click listener
 * built around this holder.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;

public class ClickableHolder extends BaseViewHolder {
    public ClickableHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(Object data, int position) {
        rootView.setOnClickListener(new HomeLabelRecommendUserMoreClickListener(this));
    }
}
