/*
 * A Runnable that calls hide() on the FullScreenControllerView given to its constructor, so hiding
 * can be posted or delayed.
 */
package com.dorvatro.klmvideo.video;

class FullScreenAutoHideTask implements Runnable {
    final FullScreenControllerView controller;

    FullScreenAutoHideTask(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public void run() {
        this.controller.hide();
    }
}
