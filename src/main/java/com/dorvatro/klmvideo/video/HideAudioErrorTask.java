/*
 * Runnable that, when run, asks the given small-screen controller to hide its audio error through
 * hideAudioError.
 */
package com.dorvatro.klmvideo.video;

class HideAudioErrorTask implements Runnable {

    final SmallScreenControllerView controller;

    HideAudioErrorTask(SmallScreenControllerView smallScreenControllerView){
        controller = smallScreenControllerView;
    }

    public void run() {
        controller.hideAudioError();
    }
}
