/*
 * Progress tick that refreshes the small-screen controller's progress, cancels showLoadingTask,
 * hides the spinner when not loading, stores the position and schedules hideDanmakuTask while
 * playing and not dragging.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class SmallScreenSecondaryProgressRefresher implements Runnable {
    final SmallScreenControllerView controller;

    SmallScreenSecondaryProgressRefresher(SmallScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        int pos = controller.refreshProgress();
        controller.removeCallbacks(controller.showLoadingTask);
        if (!controller.mVideoView.isLoading()) {
            controller.loadingProgressBar.setVisibility(View.GONE);
        }
        controller.mCurrentPosition = pos;
        if (!controller.mDragging && controller.mVideoView.isPlaying()) {
            // Aligns to the next second: a pos of 5999 waits 1 ms.
            controller.postDelayed(controller.hideDanmakuTask, 1000 - pos % 1000);
        }

        // Listeners are told the position only while the seek bar is shown.
        if (controller.seekBar.isShown() && controller.progressChangedListener != null) {
            controller.progressChangedListener.onProgressChanged(pos);
        }
    }
}
