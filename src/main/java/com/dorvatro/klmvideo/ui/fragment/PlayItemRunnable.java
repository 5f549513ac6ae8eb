package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.adapter.AdapterItem;

class PlayItemRunnable implements Runnable {
    final ScrollToVideoRunnable2 scrollToVideoRunnable2;

    PlayItemRunnable(ScrollToVideoRunnable2 scrollToVideoRunnable2) {
        this.scrollToVideoRunnable2 = scrollToVideoRunnable2;
    }

    @Override
    public void run() {
        // Plays at once if any one of the three checks passes; otherwise the item's play state is
        // updated and a network tip shown instead.
        if(NetworkUtils._e() || KLMApplication.autoPlaySelection == 2 || KLMApplication.getInstance().is4GCanPlay) {
            this.scrollToVideoRunnable2.detailFragment.play(this.scrollToVideoRunnable2.position);
        }
        else {
            this.scrollToVideoRunnable2.detailFragment.updatePlayState(this.scrollToVideoRunnable2.position, true);
            this.scrollToVideoRunnable2.detailFragment.showNetworkTip(this.scrollToVideoRunnable2.position);
        }
        // Simulates one item click with a throwaway view tagged with the item data. It only fires
        // if the row's view holder is bound, but the flag is cleared either way, so it is tried
        // once.
        if(this.scrollToVideoRunnable2.detailFragment.needClickItem) {
            View view = new View(KLMApplication.getMainActivity());
            view.setTag(((AdapterItem)this.scrollToVideoRunnable2.detailFragment.mData.get(this.scrollToVideoRunnable2.position)).getData());
            RecyclerView.ViewHolder holder = this.scrollToVideoRunnable2.detailFragment.mRecyclerView.findViewHolderForAdapterPosition(this.scrollToVideoRunnable2.position);
            if(holder != null) {
                View itemView = holder.itemView;
                if(itemView != null) {
                    this.scrollToVideoRunnable2.detailFragment.onItemViewClick(view, itemView, this.scrollToVideoRunnable2.position);
                }
            }
            this.scrollToVideoRunnable2.detailFragment.needClickItem = false;
        }
        // Marked as auto-played on every path, even when only the network tip was shown.
        this.scrollToVideoRunnable2.detailFragment.autoPlayed = true;
    }
}
