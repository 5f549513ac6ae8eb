package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

/**
 * Lowers the music volume by one step and shows it in the volume overlay.
 */
class VolumeDownRunnable implements Runnable {
    private final MainActivity activity;

    VolumeDownRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int volume = Math.max(activity.getSystemVolume() - 1, 0);
        activity.setSystemVolume(volume);
        activity.volumeProgressBar.setProgress(volume);
        activity.volumeProgressLayout.setVisibility(View.VISIBLE);
        activity.mHandler.removeCallbacks(activity.delayedRunnable);
        activity.mHandler.postDelayed(activity.delayedRunnable, 2000L);
    }
}
