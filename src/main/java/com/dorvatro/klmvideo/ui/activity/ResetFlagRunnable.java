package com.dorvatro.klmvideo.ui.activity;

/**
 * Ends the two-second window in which a second back press leaves the app.
 */
class ResetFlagRunnable implements Runnable {
    private final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
