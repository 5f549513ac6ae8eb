/*
 * Placeholder holder for rows that need no views or data: initView and bindData do nothing, so the
 * row shows its layout as inflated.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;

/**
 * 不绑定任何数据的占位 ViewHolder
 */

public class PlaceholderViewHolder extends BaseViewHolder<String>  {

    public PlaceholderViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(String bean, int position) {

    }
}
