/*
 * Shows the brightness level in the full-screen controller's volume overlay. It hides the
 * controls, swaps in the brightness icon and sets the 15-step bar from currentBrightness before
 * showing the overlay. For example, a brightness of 128 gives 128 / 255 × 15 ≈ 7.5, which the int
 * cast truncates to 7.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.R;

class FullScreenBrightnessTask implements Runnable {
    final FullScreenControllerView controller;

    FullScreenBrightnessTask(FullScreenControllerView fullScreenControllerView) {
        this.controller = fullScreenControllerView;
    }

    @Override
    public void run() {
        this.controller.hide();
        this.controller.volumeImage.setImageResource(R.drawable.full_screen_brightness);
        // Brightness 0..255 mapped onto the 15-step progress bar
        this.controller.volumeProgressBar.setProgress((int) ((this.controller.currentBrightness / 255.0f) * 15.0f));
        this.controller.volumeLayout.setVisibility(View.VISIBLE);
    }
}
