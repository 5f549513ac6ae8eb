/*
 * Click listener for the home topic "more" row. It tags the clicked view with the item string,
 * then forwards the click to the owning holder's listener.
 */
package com.dorvatro.klmvideo.viewholder;

import android.view.View;

import com.dorvatro.klmvideo.base.Logger;

class TopicMoreClickListener implements View.OnClickListener {
    final HomeLabelTopicItemMoreViewHolder holder;
    final String itemTag;
    TopicMoreClickListener(HomeLabelTopicItemMoreViewHolder holder, String itemTag) {
        this.holder = holder;
        this.itemTag = itemTag;
    }

    @Override
    public void onClick(View v) {
        // The tag is set before the null check, so the view carries the item string even when no
        // listener is present.
        v.setTag(itemTag);
        Logger.error("onClick", "onClick");
        if (holder.clickListener != null) {
            holder.clickListener.onRecyclerViewClick(v, holder.rootView, holder.getLayoutPosition());
        }
    }
}
