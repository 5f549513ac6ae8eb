package com.dorvatro.klmvideo.video;

import android.view.View;

class SmallScreenVisibilityRunnable implements Runnable {

    final SmallScreenControllerView controllerView;

    SmallScreenVisibilityRunnable(SmallScreenControllerView controllerView) {
        this.controllerView = controllerView;
    }

    @Override
    public void run() {
        // Shows the loading bar and hides the completion layout. isShown also checks ancestors, so
        // visibility may be set even when it would not change.
        if (controllerView.loadingProgressBar != null && !controllerView.loadingProgressBar.isShown()) {
            controllerView.loadingProgressBar.setVisibility(View.VISIBLE);
        }
        if (null != controllerView.completionLayout && controllerView.completionLayout.isShown()) {
            controllerView.completionLayout.setVisibility(View.GONE);
        }
    }

}
