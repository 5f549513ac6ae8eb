/*
 * Self-reposting one-second countdown for the full-screen completion screen. While count is
 * positive, each run shows the completion UI, wires the play button and schedules itself again.
 * When count reaches zero it hides that UI and moves on: fromChoiceness switches video, otherwise
 * the small-screen controller's container type decides, 1 playing the next labelled video and 2
 * the recommended one.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;

class FullScreenCountdownTask implements Runnable {
    final FullScreenControllerView controller;

    FullScreenCountdownTask(FullScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Example: with count 3, runs at 0, 1 and 2 seconds show the UI, and the run at 3 seconds
        // takes the else branch.
        if (controller.count > 0) {
            controller.showCompletion();
            int action = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).getContainerType();
            // The play-next toggle is shown only for container type 2.
            if (action == 2) {
                controller.playNextToggleLayout.setVisibility(View.VISIBLE);
            } else {
                controller.playNextToggleLayout.setVisibility(View.GONE);
            }
            controller.playNextText.setVisibility(View.VISIBLE);
            controller.playText.setVisibility(View.VISIBLE);
            // A new click listener is attached on every tick, capturing the container type read on
            // this tick.
            controller.playText.setOnClickListener(new RecommendClickListener(this, action));

            controller.count--;
            controller.postDelayed(this, 1000);
        } else {
            controller.playNextText.setVisibility(View.GONE);
            controller.completionLayout.setVisibility(View.GONE);
            // fromChoiceness takes priority over the container type; a type other than 1 or 2
            // leads to no follow-up.
            if (controller.fromChoiceness) {
                controller.switchVideo(true);
            } else {
                int action = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).getContainerType();
                if (action == 1) {
                    controller.playLabelNextVideo();
                } else if (action == 2) {
                    if (controller.onRecommendVideoPlayListener != null) {
                        controller.onRecommendVideoPlayListener.onRecommendVideoPlay();
                        controller.mTitleTextView.setText(controller.recommendVideo.title);
                    }
                }
            }

        }
    }
}
