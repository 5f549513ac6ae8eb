/*
 * Shows the brightness level in the shared volume overlay of the controller view: it hides the
 * controls, swaps in the brightness icon, sets the bar and makes the overlay visible.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.R;

class BrightnessDisplayTask implements Runnable {
    final SmallScreenControllerView controllerView;

    BrightnessDisplayTask(SmallScreenControllerView controllerView) {
        this.controllerView = controllerView;
    }

    public void run() {
        this.controllerView.hide();
        this.controllerView.volumeImage.setImageResource(R.drawable.full_screen_brightness);
        // Maps brightness 0–255 onto a 0–15 bar, truncating, e.g. 128 / 255 × 15 ≈ 7.53 gives 7.
        this.controllerView.volumeProgressBar.setProgress((int) ((this.controllerView.currentBrightness / 255.0f) * 15.0f));
        this.controllerView.volumeLayout.setVisibility(View.VISIBLE);
    }
}
