/*
 * Posted to the attention list after playback is stopped on a non-Wi-Fi network. It finds the row
 * at the fragment's clickPosition and asks the fragment to show traffic tips over that row's
 * preview layout, passing the Video stored as the row's tag.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.resultbean.Video;

class PreviewLayoutRunnable implements Runnable {
    private final VideoListBroadcastReceiver receiver;

    PreviewLayoutRunnable(VideoListBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder viewHolder = receiver.attentionFragment.mRecyclerView.findViewHolderForAdapterPosition(receiver.attentionFragment.clickPosition);
        // A row that is not laid out has no holder, so nothing is shown.
        if (viewHolder != null) {
            View itemView = viewHolder.itemView;
            if (itemView != null) {
                receiver.attentionFragment.showTrafficTips(itemView, itemView.findViewById(R.id.list_item_preview_layout), (Video) viewHolder.itemView.getTag());
            }
        }
    }
}
