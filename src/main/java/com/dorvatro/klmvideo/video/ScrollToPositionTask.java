/*
 * Deferred call that asks the small-screen controller to play the comment audio at the stored
 * position.
 */
package com.dorvatro.klmvideo.video;

class ScrollToPositionTask implements Runnable {
    final SmallScreenControllerView controller;
    final int position;

    ScrollToPositionTask(SmallScreenControllerView controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        controller.playCommentAudio(position);
    }
}
