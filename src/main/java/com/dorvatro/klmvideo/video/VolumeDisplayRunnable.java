package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;

/**
 * Posted task that hides the small-screen controls and shows the volume overlay, scaling the
 * current volume onto a 0–15 progress bar.
 */
class VolumeDisplayRunnable implements Runnable {

    final SmallScreenControllerView controllerView;

    VolumeDisplayRunnable(SmallScreenControllerView controllerView) {
        this.controllerView = controllerView;
    }

    @Override
    public void run() {
        // The controls are hidden first, so the volume layout shown below is not drawn over them.
        controllerView.hide();
        controllerView.volumeImage.setImageResource(R.drawable.full_screen_volume);
        // Integer scaling from 0..mMaxVolume to 0..15; for example, volume 5 of 10 gives 5*15/10 =
        // 7, since the fraction is dropped.
        int cur = controllerView.currentVolume * 15 / controllerView.mMaxVolume;
        Logger.debug("byron", "--------------------cur = " + cur);
        // The progress is set before the layout becomes visible, so the bar already shows the new
        // level when it appears.
        controllerView.volumeProgressBar.setProgress(cur);
        controllerView.volumeLayout.setVisibility(View.VISIBLE);
    }

}
