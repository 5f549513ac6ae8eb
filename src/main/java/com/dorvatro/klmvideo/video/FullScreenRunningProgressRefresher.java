/*
 * Progress tick for the full-screen controls. It hides the loading spinner when not loading,
 * updates progress, and schedules showControlsRunnable again only while not dragging,
 * progressUpToDate is set and the video is playing.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class FullScreenRunningProgressRefresher implements Runnable {
    final FullScreenControllerView controller;

    FullScreenRunningProgressRefresher(FullScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.mVideoView.isLoading()) {
            controller.loadingProgressBar.setVisibility(View.GONE);
        }
        int pos = controller.setProgress();
        if (!controller.mDragging && controller.progressUpToDate && controller.mVideoView.isPlaying()) {
            // The delay snaps the next tick to a second boundary: a pos of 8200 gives 800 ms.
            controller.postDelayed(controller.showControlsRunnable, 1000 - pos % 1000);
        }
    }
}
