/*
 * Runs once, half a second after SpeechManager.hideControllersDelayed posts it. For each video
 * controller that is currently shown (small-screen, full-screen and vertical), it restarts that
 * controller's progress display.
 */
package com.dorvatro.klmvideo.speech;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VerticalScreenControllerView;

class HideControllersTask implements Runnable {

    private final SpeechManager speechManager;

    HideControllersTask(SpeechManager speechManager) {
        this.speechManager = speechManager;
    }

    @Override
    public void run() {
        // Each controller is fetched for the main activity, and the three checks are independent.
        // More than one controller can be refreshed in a single run, and hidden ones are left
        // alone.
        SmallScreenControllerView smallController = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
        if (smallController.isShown()) {
            smallController.restartProgressUpdate();
        }

        FullScreenControllerView fullScreenController = VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
        if (fullScreenController.isShown()) {
            fullScreenController.refreshProgress();
        }

        VerticalScreenControllerView verticalController = VideoPlayerManager.getInstance().getVerticalScreenController(KLMApplication.getMainActivity());
        if (verticalController.isShown()) {
            verticalController.restartMiniProgress();
        }
    }
}
