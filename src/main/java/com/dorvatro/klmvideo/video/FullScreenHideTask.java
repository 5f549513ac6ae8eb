/*
 * Hides the full-screen volume overlay and first removes any queued volumeSlideRunnable from the
 * view, so it does not run after the overlay is gone.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

class FullScreenHideTask implements Runnable {
    final FullScreenControllerView controller;

    FullScreenHideTask(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public void run() {
        this.controller.removeCallbacks(this.controller.volumeSlideRunnable);
        this.controller.volumeLayout.setVisibility(View.GONE);
    }
}
