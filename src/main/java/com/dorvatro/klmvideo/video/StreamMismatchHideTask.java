/*
 * Hides the full-screen controls and shows the quality-switch tip when the playing URL differs
 * from the first entry in the current video's quality list.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class StreamMismatchHideTask implements Runnable {
    final FullScreenControllerView controller;

    StreamMismatchHideTask(FullScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The quality list must not be empty, because get(0) throws on an empty list.
        if (!controller.currentVideo.getAllQuality().get(0).url.equals(controller.mVideoView.getVideoUrl())) {
            controller.hide();
            controller.switchQualityTips.setVisibility(View.VISIBLE);
        }
    }
}
