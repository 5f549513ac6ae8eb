/*
 * Updates the vertical controller's progress and hides the loading bar once loading ends. It
 * reposts mProgressRunnable only while not dragging, with progressUpdated set and the video
 * playing.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class VerticalProgressTask implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalProgressTask(VerticalScreenControllerView verticalScreenControllerView) {
        this.controller = verticalScreenControllerView;
    }

    @Override
    public void run() {
        if (!this.controller.mVideoView.isLoading()) {
            this.controller.mLoadingProgressBar.setVisibility(View.GONE);
        }
        int position = this.controller.updateProgress();
        if (!this.controller.mDragging && this.controller.progressUpdated && this.controller.mVideoView.isPlaying()) {
            // The delay aims at the next whole 1000 of the position; position 3250 gives 750.
            this.controller.postDelayed(this.controller.mProgressRunnable, (long) (1000 - (position % 1000)));
        }
    }
}
