/*
 * Fallback for the splash screen: if no ad result has set isAdReady by the time this runs, it
 * jumps on at once.
 */
package com.dorvatro.klmvideo.ui.activity;

class SplashTimeoutRunnable implements Runnable {
    final SplashActivity activity;

    SplashTimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isAdReady) {
            activity.scheduleJump(0);
        }
    }

}
