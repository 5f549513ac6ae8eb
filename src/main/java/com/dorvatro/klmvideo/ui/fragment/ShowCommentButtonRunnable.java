/*
 * Reveals the add-comment view on the item that HomeLabelFragment is currently playing, found by
 * its adapter position playingIndex.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.viewholder.LabelFragmentAddVideoHolder;
import com.dorvatro.klmvideo.viewholder.LabelFragmentVideoHolder;

class ShowCommentButtonRunnable implements Runnable {
  final HomeLabelFragment homeLabelFragment;

  ShowCommentButtonRunnable(final HomeLabelFragment homeLabelFragment) {
    this.homeLabelFragment = homeLabelFragment;
  }

  @Override
  public void run() {
    // findViewHolderForAdapterPosition returns null when the item is not laid out, and null fails
    // both instanceof checks, so nothing happens in that case.
    RecyclerView.ViewHolder holder = this.homeLabelFragment.mRecyclerView.findViewHolderForAdapterPosition(this.homeLabelFragment.playingIndex);
    if (holder instanceof LabelFragmentVideoHolder || holder instanceof LabelFragmentAddVideoHolder) {
      View itemView = holder.itemView;
      if (itemView != null) {
        itemView.findViewById(R.id.personal_video_item_add_comment).setVisibility(View.VISIBLE);
      }
    }
  }

}
