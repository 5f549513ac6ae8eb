/*
 * Follows the same ticking pattern for the mini progress. It hides the loading bar once loading
 * ends, updates the mini progress and reposts mMiniProgressRunnable while not dragging and
 * playing.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class VerticalProgressUpdateTask implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalProgressUpdateTask(VerticalScreenControllerView verticalScreenControllerView) {
        this.controller = verticalScreenControllerView;
    }

    @Override
    public void run() {
        if (!this.controller.mVideoView.isLoading()) {
            this.controller.mLoadingProgressBar.setVisibility(View.GONE);
        }
        int position = this.controller.updateMiniProgress();
        if (!this.controller.mDragging && this.controller.mVideoView.isPlaying()) {
            // Position 4900 gives a 100 ms delay, aiming the next run at 5000.
            this.controller.postDelayed(this.controller.mMiniProgressRunnable, (long) (1000 - (position % 1000)));
        }
    }
}
