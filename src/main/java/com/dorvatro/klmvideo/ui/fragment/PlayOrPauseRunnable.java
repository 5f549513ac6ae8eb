/*
 * Deferred start for DanmakuGuideFragment: when run, it plays the video only if the current
 * network allows playback, and otherwise shows the traffic notice layout.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class PlayOrPauseRunnable implements Runnable {
    final DanmakuGuideFragment fragment;

    PlayOrPauseRunnable(DanmakuGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (CommonUtils.canPlayOnCurrentNetwork()) {
            fragment.play();
        } else {
            fragment.showTrafficLayout();
        }
    }
}
