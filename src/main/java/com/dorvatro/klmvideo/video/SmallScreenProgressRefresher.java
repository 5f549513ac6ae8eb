/*
 * Progress tick for the small-screen controller. It syncs progress, cancels the pending
 * showLoadingTask, hides the spinner when not loading, stores the position and schedules
 * updateProgressTask again while playing and not dragging.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class SmallScreenProgressRefresher implements Runnable {
    final SmallScreenControllerView controller;

    SmallScreenProgressRefresher(SmallScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int pos = controller.syncProgress();
        controller.removeCallbacks(controller.showLoadingTask);
        if (!controller.mVideoView.isLoading()) {
            controller.loadingProgressBar.setVisibility(View.GONE);
        }
        controller.mCurrentPosition = pos;
        if (!controller.mDragging && controller.mVideoView.isPlaying()) {
            // Aligns to the next second: a pos of 3400 waits 600 ms.
            controller.postDelayed(controller.updateProgressTask, 1000 - pos % 1000);
        }

        // Listeners hear about the position only while the mini progress bar is on screen.
        if (controller.miniProgressBar.isShown() && controller.progressChangedListener != null) {
            controller.progressChangedListener.onProgressChanged(pos);
        }
    }
}
