/*
 * Commits a pending slide seek. It seeks to slidePosition, then resets slidePosition, mDuration
 * and mCurrentPosition to -1 and hides the slide mask.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class FullScreenSeekResetTask implements Runnable {
    final FullScreenControllerView controller;

    FullScreenSeekResetTask(FullScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The seek must run before slidePosition is cleared, because it reads that field.
        controller.mVideoView.seekTo(controller.slidePosition);
        controller.slidePosition = -1;
        controller.mDuration = -1;
        controller.mCurrentPosition = -1;
        controller.slideMask.setVisibility(View.GONE);
    }
}
