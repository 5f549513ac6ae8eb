/*
 * Hides the audio error tip on the small-screen and full-screen controllers. SpeechManager.showTip
 * posts this task two seconds after showing a tip, and reposting it restarts that delay.
 */
package com.dorvatro.klmvideo.speech;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.video.VideoPlayerManager;

class ResetControllersTask implements Runnable {

    private final SpeechManager speechManager;

    ResetControllersTask(SpeechManager speechManager) {
        this.speechManager = speechManager;
    }

    @Override
    public void run() {
        VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).hideAudioError();
        VideoPlayerManager.getInstance().getFullScreenController(KLMApplication.getMainActivity()).hideAudioError();
    }
}
