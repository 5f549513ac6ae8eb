/*
 * Click handler for the completion screen's play button, created on each countdown tick with that
 * tick's container type.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
    final FullScreenCountdownTask countdownTask;
    final int action;

    RecommendClickListener(FullScreenCountdownTask countdownTask, int action) {
        this.countdownTask = countdownTask;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Removes the controller's autoDismissRunnable and hides the completion layout before
        // starting the next video.
        countdownTask.controller.removeCallbacks(countdownTask.controller.autoDismissRunnable);
        countdownTask.controller.completionLayout.setVisibility(View.GONE);
        // Type 1 plays the next labelled video and type 2 the recommended one if a listener is
        // set; any other type only hides the layout.
        if (action == 1) {
            countdownTask.controller.playLabelNextVideo();
        } else if (action == 2) {
            if (countdownTask.controller.onRecommendVideoPlayListener != null) {
                countdownTask.controller.onRecommendVideoPlayListener.onRecommendVideoPlay();
            }
        }
    }
}
