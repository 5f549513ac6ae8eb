/*
 * Moves the controller's video view to the position chosen by sliding, then clears the slide
 * position, duration and current position to -1 and hides the slide mask.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class SmallScreenSeekTask implements Runnable {
    final SmallScreenControllerView controller;

    SmallScreenSeekTask(SmallScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.mVideoView.seekTo(controller.slidePosition);
        // The -1 values mark that no slide is in progress.
        controller.slidePosition = -1;
        controller.mDuration = -1;
        controller.mCurrentPosition = -1;

        controller.slideMask.setVisibility(View.GONE);
    }
}
