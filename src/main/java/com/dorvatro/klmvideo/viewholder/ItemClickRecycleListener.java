/*
 * Turns an update notice from AllowInterceptRecyclerView into a click on the given holder's item
 * view, so whatever click handling that view has will run. The stored TopicHolder is not used.
 */
package com.dorvatro.klmvideo.viewholder;

import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.widget.AllowInterceptRecyclerView;

class ItemClickRecycleListener implements AllowInterceptRecyclerView.IRecycleView {

    final TopicHolder topicHolder;

    ItemClickRecycleListener(TopicHolder topicHolder) {
        this.topicHolder = topicHolder;
    }

    @Override
    public void updateData(RecyclerView.ViewHolder holder) {
        holder.itemView.performClick();
    }
}
