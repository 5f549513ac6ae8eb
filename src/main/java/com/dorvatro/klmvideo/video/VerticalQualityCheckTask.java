/*
 * Compares the vertical player's URL with the first stream from the video's getAllQuality(). When
 * they differ, it hides the controls and shows the quality tips text.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.resultbean.Video;

class VerticalQualityCheckTask implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalQualityCheckTask(VerticalScreenControllerView verticalScreenControllerView) {
        this.controller = verticalScreenControllerView;
    }

    @Override
    public void run() {
        Video.Stream stream = this.controller.mVideo.getAllQuality().get(0);
        if (!stream.url.equals(this.controller.mVideoView.getVideoUrl())) {
            this.controller.hide();
            this.controller.mQualityTipsText.setVisibility(View.VISIBLE);
        }
    }
}
