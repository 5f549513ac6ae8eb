/*
 * Shows the traffic tip on the row at the fragment's itemPosition after ActionBroadcastReceiver
 * has released playback on a mobile network. It passes the row, the row's preview layout and the
 * Video stored as the row's tag.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.resultbean.Video;

class PreviewShowRunnable implements Runnable {

    final ActionBroadcastReceiver receiver;

    PreviewShowRunnable(ActionBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    public void run() {
        RecyclerView.ViewHolder holder = receiver.fragment.mRecyclerView.findViewHolderForAdapterPosition(receiver.fragment.itemPosition);
        // If that position has no bound row, nothing is shown.
        if (holder != null && holder.itemView != null) {
            View itemView = holder.itemView;
            receiver.fragment.showTrafficTip(itemView, itemView.findViewById(R.id.list_item_preview_layout), (Video)holder.itemView.getTag());
        }
    }

}
