/*
 * When run, cancels any pending volume-show task on the controller before hiding the volume
 * layout, so a queued show cannot make it visible again afterwards.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class VerticalScreenHideRunnable implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalScreenHideRunnable(VerticalScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.removeCallbacks(controller.mVolumeShowRunnable);
        controller.mVolumeLayout.setVisibility(View.GONE);
    }
}
