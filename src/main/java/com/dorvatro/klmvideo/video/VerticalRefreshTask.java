/*
 * A Runnable that calls hideAudioError() on the given vertical controller, so hiding the audio
 * error can be posted or delayed.
 */
package com.dorvatro.klmvideo.video;

class VerticalRefreshTask implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalRefreshTask(VerticalScreenControllerView verticalScreenControllerView) {
        this.controller = verticalScreenControllerView;
    }

    @Override
    public void run() {
        this.controller.hideAudioError();
    }
}
