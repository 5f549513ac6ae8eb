/*
 * Posted task that starts audio comment playback from the first comment view, index 0, when it
 * runs.
 */
package com.dorvatro.klmvideo.video;

class ControllerHideRunnable implements Runnable {

    final VerticalVideoControllerView controllerView;

    ControllerHideRunnable(VerticalVideoControllerView controllerView) {
        this.controllerView = controllerView;
    }

    @Override
    public void run() {
        controllerView.playAudioComment(0);
    }
}
