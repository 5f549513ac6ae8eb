package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

/**
 * Raises the music volume by one step and shows it in the volume overlay.
 */
class VolumeUpRunnable implements Runnable {
    private final MainActivity activity;

    VolumeUpRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int volume = Math.min(activity.getSystemVolume() + 1, activity.getMaxVolume());
        activity.setSystemVolume(volume);
        activity.volumeProgressBar.setProgress(volume);
        activity.volumeProgressLayout.setVisibility(View.VISIBLE);
        activity.mHandler.removeCallbacks(activity.delayedRunnable);
        activity.mHandler.postDelayed(activity.delayedRunnable, 2000L);
    }
}
