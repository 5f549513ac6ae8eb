/*
 * Finishes a scroll to an auto-play target. ScrollToVideoRunnable posts this after scrolling; it
 * then removes the listener's controller view from the activity content, fades the target row in
 * and loads the fragment's video info. When a comment jump is requested, it also moves a tag view
 * carrying the row's data onto that row.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvatro.klmvideo.KLMApplication;

class AutoPlayAttachRunnable implements Runnable {

    final ScrollToVideoRunnable runnable;

    AutoPlayAttachRunnable(ScrollToVideoRunnable runnable) {
        this.runnable = runnable;
    }

    public void run() {
        ViewGroup contentView = KLMApplication.getMainActivity().findViewById(android.R.id.content);
        contentView.removeView(runnable.listener.controllerView);
        RecyclerView.ViewHolder holder = runnable.listener.autoPlayDetailFragment.mRecyclerView.findViewHolderForAdapterPosition(runnable.targetPosition);
        // If the target row is not bound, the visual steps are skipped, but the flags below are
        // still set.
        if (holder != null && holder.itemView != null) {
            runnable.listener.autoPlayDetailFragment.applyItemAlpha(runnable.targetPosition, holder.itemView, false, true);
            runnable.listener.autoPlayDetailFragment.loadVideoInfo(runnable.listener.autoPlayDetailFragment.mVideoId);
            if (runnable.listener.autoPlayDetailFragment.mGoComment) {
                View tagView = new View(KLMApplication.getMainActivity());
                tagView.setTag(runnable.listener.autoPlayDetailFragment.mData.get(runnable.targetPosition).getData());
                runnable.listener.autoPlayDetailFragment.onItemMoved(tagView, holder.itemView, runnable.targetPosition);
            }
        }
        // These run on every path, so mGoComment is cleared and mPendingFlag raised even when no
        // holder was found.
        runnable.listener.autoPlayDetailFragment.mPendingFlag = true;
        runnable.listener.autoPlayDetailFragment.mGoComment = false;
    }

}
