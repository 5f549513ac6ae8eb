package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.viewholder.PersonalTrendsViewHolder;
import com.dorvatro.klmvideo.viewholder.PersonalVideoHolder;

/**
 * Runnable that makes the add-comment view visible on the row at AttentionFragment.clickPosition.
 */
class ShowAddCommentRunnable implements Runnable {
    final AttentionFragment attentionFragment;

    ShowAddCommentRunnable(AttentionFragment attentionFragment) {
        this.attentionFragment = attentionFragment;
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder viewHolder = attentionFragment.mRecyclerView.findViewHolderForAdapterPosition(attentionFragment.clickPosition);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and null
        // fails both instanceof tests. Holders of any other type are skipped as well.
        if (viewHolder instanceof PersonalVideoHolder
                || viewHolder instanceof PersonalTrendsViewHolder) {
            View v = viewHolder.itemView;
            if (v != null) {
                v.findViewById(R.id.personal_video_item_add_comment).setVisibility(View.VISIBLE);
            }
        }
    }
}
