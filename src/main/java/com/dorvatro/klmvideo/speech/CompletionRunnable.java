/*
 * Runs on the main thread after a clip ends: it restores the video volume first, then tells the
 * callback stored by the latest play call that playback completed.
 */
package com.dorvatro.klmvideo.speech;

class CompletionRunnable implements Runnable {

    private final CompletionListener completionListener;

    CompletionRunnable(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void run() {
        completionListener.prepareRunnable.audioPlayer.restoreVolume();
        completionListener.prepareRunnable.audioPlayer.mCallBack.onPlayCompleted();
    }
}
