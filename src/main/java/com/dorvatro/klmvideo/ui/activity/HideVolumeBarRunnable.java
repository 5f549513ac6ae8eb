package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

/**
 * Hides the volume overlay once the volume keys have been left alone for a while.
 */
class HideVolumeBarRunnable implements Runnable {
    private final MainActivity activity;

    HideVolumeBarRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.volumeProgressLayout != null) {
            activity.volumeProgressLayout.setVisibility(View.GONE);
        }
    }
}
