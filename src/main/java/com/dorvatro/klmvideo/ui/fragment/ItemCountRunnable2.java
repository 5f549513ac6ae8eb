/*
 * Reports how many items a little-video result holds to the fragment's refresh tip when run,
 * counting every entry in data.items.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.LittleVideoResultBean;

class ItemCountRunnable2 implements Runnable {
    final LittleVideoResultBean result;
    final HomeLittleVideoFragment fragment;

    ItemCountRunnable2(HomeLittleVideoFragment fragment, LittleVideoResultBean result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        fragment.showRefreshTip(result.data.items.size());
    }
}
