/*
 * Hides the volume overlay of the controller view after first removing any pending volumeTask
 * callback.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class HideControlsTask implements Runnable {
    final SmallScreenControllerView controllerView;

    HideControlsTask(SmallScreenControllerView controllerView) {
        this.controllerView = controllerView;
    }

    public void run() {
        // Removes volumeTask posts that are still queued on this view.
        this.controllerView.removeCallbacks(this.controllerView.volumeTask);
        this.controllerView.volumeLayout.setVisibility(View.GONE);
    }
}
