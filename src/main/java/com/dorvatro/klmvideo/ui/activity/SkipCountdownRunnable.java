/*
 * Ticks the splash skip countdown once per second, then jumps when it reaches zero.
 */
package com.dorvatro.klmvideo.ui.activity;

class SkipCountdownRunnable implements Runnable {
    final SplashActivity activity;

    SkipCountdownRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Example: countDown 3 shows 3, 2, 1 over three seconds and jumps on the fourth run.
        if (activity.countDown > 0) {
            activity.mTimer.setText(activity.countDown + "  跳过");
            activity.countDown--;
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.scheduleJump(0);
        }
    }

}
