/*
 * Binds the "more" row of a home label topic list, routing taps to the supplied listener with the
 * bound string as the clicked view's tag.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;

public class HomeLabelTopicItemMoreViewHolder extends BaseViewHolder<String> {

    OnRecyclerViewClickListener clickListener;

    public HomeLabelTopicItemMoreViewHolder(View itemView, OnRecyclerViewClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;

    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(String data, int position) {

        // A new listener is built on each bind, so a recycled row sends the string of its current
        // item, not an older one.
        rootView.setOnClickListener(new TopicMoreClickListener(this, data));
    }
}
