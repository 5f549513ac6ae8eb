/*
 * Runnable whose only work is calling hide on the given small-screen controller view.
 */
package com.dorvatro.klmvideo.video;

class HideControllerTask implements Runnable {

    final SmallScreenControllerView controller;

    HideControllerTask(SmallScreenControllerView smallScreenControllerView) {
        controller = smallScreenControllerView;
    }

    public void run() {
        controller.hide();
    }
}
