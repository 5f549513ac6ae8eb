/*
 * Runnable that starts comment audio on the small-screen controller by calling playCommentAudio
 * with 0.
 */
package com.dorvatro.klmvideo.video;

class PlayCommentAudioTask implements Runnable {

    final SmallScreenControllerView controller;

    PlayCommentAudioTask(SmallScreenControllerView smallScreenControllerView) {
        controller = smallScreenControllerView;

    }

    @Override
    public void run() {
       controller.playCommentAudio(0);
    }
}
