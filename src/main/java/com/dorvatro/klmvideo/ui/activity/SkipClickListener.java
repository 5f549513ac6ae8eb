/*
 * Handles the skip button on the splash screen.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Removing the countdown first stops it from posting more ticks or a second jump.
        activity.handler.removeCallbacks(activity.countDownTask);
        activity.scheduleJump(0);
    }
}
