/*
 * Runnable that redraws a live item's status text, using the live's pn count formatted by
 * formatCountOrZero.
 */
package com.dorvatro.klmvideo.viewholder;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class RefreshCountRunnable implements Runnable {

    final LiveClickListener listener;

    RefreshCountRunnable(LiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.viewHolder.bindStatusText(this.listener.live, CommonUtils.formatCountOrZero(this.listener.live.pn+""));
    }
}
