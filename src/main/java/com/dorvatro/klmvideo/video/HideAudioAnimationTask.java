/*
 * Runnable that hides the controller's audio animation view by setting it to GONE, so it takes no
 * layout space while hidden.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class HideAudioAnimationTask implements Runnable {

    final SmallScreenControllerView controller;

    HideAudioAnimationTask(SmallScreenControllerView smallScreenControllerView) {
        controller = smallScreenControllerView;
    }

    @Override
    public void run() {
        controller.audioAnimationView.setVisibility(View.GONE);
    }
}
