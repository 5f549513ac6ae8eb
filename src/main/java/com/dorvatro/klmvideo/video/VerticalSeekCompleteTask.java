/*
 * Finishes a slide seek. It seeks to slidePosition, then resets slidePosition, mDuration and
 * mCurrentPosition to -1 and hides the slide mask.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class VerticalSeekCompleteTask implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalSeekCompleteTask(VerticalScreenControllerView verticalScreenControllerView) {
        this.controller = verticalScreenControllerView;
    }

    @Override
    public void run() {
        this.controller.mVideoView.seekTo(this.controller.slidePosition);
        // The seek reads slidePosition before it is cleared, so this order must stay.
        this.controller.slidePosition = -1;
        this.controller.mDuration = -1;
        this.controller.mCurrentPosition = -1;
        this.controller.mSlideMask.setVisibility(View.GONE);
    }
}
