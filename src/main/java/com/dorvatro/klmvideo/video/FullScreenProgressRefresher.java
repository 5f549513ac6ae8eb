/*
 * Progress tick for the full-screen controller. It hides the loading spinner once the video is no
 * longer loading, refreshes the mini progress, and schedules progressUpdateRunnable again while
 * playing and not dragging.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class FullScreenProgressRefresher implements Runnable {
    final FullScreenControllerView controller;

    FullScreenProgressRefresher(FullScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.mVideoView.isLoading()) {
            controller.loadingProgressBar.setVisibility(View.GONE);
        }
        int pos = controller.setMiniProgress();
        if (!controller.mDragging && controller.mVideoView.isPlaying()) {
            // The delay lines up the next tick with the next whole second: a pos of 12345 gives
            // 1000 - 345 = 655 ms.
            controller.postDelayed(controller.progressUpdateRunnable, 1000 - pos % 1000);
        }
    }
}
