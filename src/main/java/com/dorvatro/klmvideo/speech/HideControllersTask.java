package com.dorvatro.klmvideo.speech;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.SmallScreenControllerView;
import com.dorvatro.klmvideo.video.VerticalScreenControllerView;

/**
 * Posted 500 ms after playback resumes. Each of the three controllers is checked on its own, so
 * only the views currently shown get a progress refresh.
 */
class HideControllersTask implements Runnable {

    private final SpeechManager speechManager;

    HideControllersTask(SpeechManager speechManager) {
        this.speechManager = speechManager;
    }

    @Override
    public void run() {
        SmallScreenControllerView s = VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity());
        if (s.isShown()) {
            s.restartProgressUpdate();
        }

        FullScreenControllerView f = VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity());
        if (f.isShown()) {
            f.refreshProgress();
        }

        VerticalScreenControllerView v = VideoPlayerManager.getInstance().getVerticalScreenController(KLMApplication.getMainActivity());
        if (v.isShown()) {
            v.restartMiniProgress();
        }
    }
}
