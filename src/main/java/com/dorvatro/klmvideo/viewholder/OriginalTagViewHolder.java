/*
 * Row holder for a tag header. initView finds the title view once, and each bind writes the same
 * fixed label into it.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.resultbean.HotResultBean;

public class OriginalTagViewHolder extends BaseViewHolder<HotResultBean.News> {
    private TextView tagText;
    private OnRecyclerViewClickListener mClickListener;

    public OriginalTagViewHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        mClickListener = clickListener;
    }

    @Override
    public void initView() {
        tagText = (TextView) findViewById(R.id.hot_tribe_item_title);
    }

    @Override
    public void bindData(HotResultBean.News item, int position) {
        // The text is constant, so every bound item and position shows the same label.
        tagText.setText("原创");
    }
}
