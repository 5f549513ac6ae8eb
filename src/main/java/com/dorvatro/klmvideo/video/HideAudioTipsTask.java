/*
 * Runnable that sets the controller's audioCommentTips view to GONE, removing the tip from the
 * layout when run.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class HideAudioTipsTask implements Runnable {

    final SmallScreenControllerView controller;

    HideAudioTipsTask(SmallScreenControllerView smallScreenControllerView) {
        controller = smallScreenControllerView;
    }

    @Override
    public void run() {
        controller.audioCommentTips.setVisibility(View.GONE);
    }
}
