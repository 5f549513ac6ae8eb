/*
 * Timeout check for an ad row: when run, it reports failure through the holder's listener only if
 * the holder still has a layout position (not -1) and its item has received no ad view.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.base.Logger;

class AdTimeoutRunnable implements Runnable {
    final AdItemViewHolder viewHolder;

    AdTimeoutRunnable(AdItemViewHolder adItemViewHolder) {
        this.viewHolder = adItemViewHolder;
    }

    @Override
    public void run() {
        if (viewHolder.getLayoutPosition() >= 0 && viewHolder.item.adView == null) {
            Logger.error("addev", "no ad return after 3s, remove it");
            viewHolder.listener.onFail();
        }
    }
}
