/*
 * Runnable posted after playback is stopped on a metered network; it shows the traffic tip over
 * the list row at the fragment's playing index.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.resultbean.Video;

class PreviewShowRunnable2 implements Runnable {
    final BroadcastEventReceiver broadcastEventReceiver;

    PreviewShowRunnable2(BroadcastEventReceiver broadcastEventReceiver) {
        this.broadcastEventReceiver = broadcastEventReceiver;
    }

    public void run() {
        // This finds a holder only if the row at playingIndex is laid out; an off-screen row gives
        // null.
        RecyclerView.ViewHolder holder = this.broadcastEventReceiver.homeLabelFragment.mRecyclerView.findViewHolderForAdapterPosition(this.broadcastEventReceiver.homeLabelFragment.playingIndex);
        // No tip is shown when the row is missing; the row's tag is read as the Video it shows.
        if (holder != null && holder.itemView != null) {
            this.broadcastEventReceiver.homeLabelFragment.showTrafficTip(holder.itemView, holder.itemView.findViewById(R.id.list_item_preview_layout), (Video) holder.itemView.getTag());
        }
    }
}
