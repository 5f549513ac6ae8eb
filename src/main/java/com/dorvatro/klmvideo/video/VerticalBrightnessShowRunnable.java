/*
 * Task that hides the controller and then shows the brightness indicator by reusing the
 * controller's volume image, progress bar and layout.
 */
package com.dorvatro.klmvideo.video;

import android.view.View;

import com.dorvatro.klmvideo.R;

class VerticalBrightnessShowRunnable implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalBrightnessShowRunnable(VerticalScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hide();
        controller.mVolumeImg.setImageResource(R.drawable.full_screen_brightness);
        // Scales brightness from the 0–255 range onto a 0–15 bar and truncates: 128 / 255 * 15 is
        // about 7.5, giving 7.
        int progress = (int) (controller.brightnessLevel / 255.0F * 15.0F);
        controller.mVolumeProgressBar.setProgress(progress);
        controller.mVolumeLayout.setVisibility(View.VISIBLE);
    }
}
