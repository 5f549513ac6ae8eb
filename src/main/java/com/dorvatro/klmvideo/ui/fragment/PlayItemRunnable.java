/*
 * Starts or highlights the video at the position carried by a ScrollToVideoRunnable2, opens its
 * comments if asked, then marks the fragment ready. Every field it reads or writes lives on that
 * runnable's fragment; mGoComment is consumed and cleared here, and mReady is set last on every
 * path.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;

class PlayItemRunnable implements Runnable {
    final ScrollToVideoRunnable2 scrollToVideoRunnable2;

    PlayItemRunnable(ScrollToVideoRunnable2 scrollToVideoRunnable2) {
        this.scrollToVideoRunnable2 = scrollToVideoRunnable2;
    }

    @Override
    public void run() {
        // Autoplay happens on Wi-Fi, when autoPlaySelection is 2, or when is4GCanPlay is set;
        // otherwise the item is only highlighted and a traffic notice is shown for it.
        if(NetworkUtils.isWifiConnected() || KLMApplication.autoPlaySelection == 2 || KLMApplication.getInstance().is4GCanPlay) {
            this.scrollToVideoRunnable2.fragment.play(this.scrollToVideoRunnable2.position);
        }
        else {
            this.scrollToVideoRunnable2.fragment.updateItemHighlight(this.scrollToVideoRunnable2.position, true);
            this.scrollToVideoRunnable2.fragment.showTrafficTips(this.scrollToVideoRunnable2.position);
        }
        if(this.scrollToVideoRunnable2.fragment.mGoComment) {
            // A new View tagged with the item's data is passed as the clicked view, together with
            // the real row view. If the row has no holder yet, no click is made, but mGoComment is
            // still cleared.
            View view = new View(KLMApplication.getMainActivity());
            view.setTag(this.scrollToVideoRunnable2.fragment.mData.get(this.scrollToVideoRunnable2.position).getData());
            RecyclerView.ViewHolder holder = this.scrollToVideoRunnable2.fragment.mRecyclerView.findViewHolderForAdapterPosition(this.scrollToVideoRunnable2.position);
            if(holder != null) {
                View itemView = holder.itemView;
                if(itemView != null) {
                    this.scrollToVideoRunnable2.fragment.onRecyclerViewClick(view, itemView, this.scrollToVideoRunnable2.position);
                }
            }
            this.scrollToVideoRunnable2.fragment.mGoComment = false;
        }
        this.scrollToVideoRunnable2.fragment.mReady = true;
    }
}
