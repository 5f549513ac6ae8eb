/*
 * Shows traffic tips on the row at the fragment's playPosition, reading the video from the row
 * view's tag.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.resultbean.Video;

class ItemPreviewRunnable implements Runnable {
    final FragmentEventReceiver receiver;

    ItemPreviewRunnable(FragmentEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void run() {
        // The holder is null when that row is not laid out, and then nothing is shown.
        RecyclerView.ViewHolder holder = receiver.fragment.mRecyclerView.findViewHolderForAdapterPosition(receiver.fragment.playPosition);
        if (holder != null && holder.itemView != null) {
            receiver.fragment.showTrafficTips(holder.itemView, holder.itemView.findViewById(R.id.list_item_preview_layout), (Video) holder.itemView.getTag());
        }
    }
}
