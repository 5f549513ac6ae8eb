/*
 * Moves HomeLabelFragment's inline player target to the row at currentVideoIndex. It sets that
 * row's video container as the back container of the full-screen controller. It then makes the
 * previous playContainer visible again, hides the new row's preview layout and stores that layout
 * as playContainer.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.swipeback.ui.BaseSlideFragment;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

class PreviewHolderRunnable implements Runnable {
    final HomeLabelFragment fragment;

    PreviewHolderRunnable(HomeLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RecyclerView.ViewHolder holder = fragment.mRecyclerView.findViewHolderForAdapterPosition(fragment.currentVideoIndex);
        // The row may be off screen or not yet laid out, in which case there is no holder and
        // nothing changes.
        if (null == holder || null == holder.itemView) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) holder.itemView.findViewById(R.id.label_item_video_container);
        // 设置全屏播放的容器
        VideoPlayerManager.getInstance().getFullScreenController(((BaseSlideFragment) fragment).activity).setBackContainer(viewGroup);

        if (null != fragment.playContainer) {
            fragment.playContainer.setVisibility(View.VISIBLE);
        }

        fragment.playContainer = holder.itemView.findViewById(R.id.list_item_preview_layout);
        fragment.playContainer.setVisibility(View.INVISIBLE);
    }
}
