/*
 * When run, shows the danmaku layout of the small-screen controller fetched for the main activity,
 * not of the full-screen controller it holds.
 */
package com.dorvatro.klmvideo.video;

import com.dorvatro.klmvideo.KLMApplication;

class FullScreenLoadRunnable implements Runnable {
    final FullScreenControllerView controller;

    FullScreenLoadRunnable(FullScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        VideoPlayerManager.getInstance().getSmallScreenController(KLMApplication.getMainActivity()).showDanmakuLayout();
    }
}
