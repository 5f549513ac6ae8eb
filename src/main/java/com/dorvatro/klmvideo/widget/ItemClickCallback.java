/*
 * Turns the recycler view's callback into a plain click: the view holder it receives has its item
 * view clicked, running whatever click listener that row set.
 */
package com.dorvatro.klmvideo.widget;

import android.support.v7.widget.RecyclerView;

class ItemClickCallback implements AllowInterceptRecyclerView.IRecycleView {
    final HomeLabelRecommendAttentionView homeLabelRecommendAttentionView;

    ItemClickCallback(HomeLabelRecommendAttentionView homeLabelRecommendAttentionView) {
        this.homeLabelRecommendAttentionView = homeLabelRecommendAttentionView;
    }
    @Override
    public void updateData(RecyclerView.ViewHolder viewHolder){
        viewHolder.itemView.performClick();
    }
}
