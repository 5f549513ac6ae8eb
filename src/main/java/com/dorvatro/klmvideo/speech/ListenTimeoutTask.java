/*
 * Countdown tick while listening. While SpeechManager.mCount is positive it decrements it and
 * reposts itself one second later. From startSpeech's value of 10, it reaches zero after about ten
 * seconds, then ends the session and stops the recognizer if it is still listening.
 */
package com.dorvatro.klmvideo.speech;

import com.dorvatro.klmvideo.base.Logger;

class ListenTimeoutTask implements Runnable {

    private final SpeechManager speechManager;

    ListenTimeoutTask(SpeechManager speechManager) {
        this.speechManager = speechManager;
    }

    @Override
    public void run() {
        if (speechManager.mCount > 0) {
            speechManager.mCount--;
            speechManager.mHandler.postDelayed(this, 1000);
        } else {
            if (speechManager.recognizer.isListening()) {
                Logger.debug("alex", "time out, stop listening.");
                if (speechManager.mCallBack != null) {
                    speechManager.mCallBack.onSpeechEnd();
                }
                speechManager.recognizer.stopListening();
            }
        }
    }
}
