package com.dorvatro.klmvideo.video;

import android.view.View;

class VerticalScreenHideRunnable implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalScreenHideRunnable(VerticalScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Cancels any pending volumeRunnable first, then hides the layout.
        controller.removeCallbacks(controller.volumeRunnable);
        controller.volumeLayout.setVisibility(View.GONE);
    }
}
