/*
 * Delayed task that shows the flow controller's loading bar, but only when the controller is not
 * in vertical-screen mode.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class FlowControlsShowTask implements Runnable {
    final FlowScreenControllerView controller;

    FlowControlsShowTask(FlowScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!controller.verticalScreen) {
            controller.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
