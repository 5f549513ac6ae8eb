/*
 * Runnable that, when run, asks the small-screen controller to show its danmaku layout through
 * showDanmakuLayout.
 */
package com.dorvatro.klmvideo.video;

class ShowDanmakuLayoutTask implements Runnable {

    final SmallScreenControllerView controller;

    ShowDanmakuLayoutTask(SmallScreenControllerView smallScreenControllerView) {
        controller = smallScreenControllerView;
    }

    @Override
    public void run() {
        controller.showDanmakuLayout();
    }
}
