package com.dorvatro.klmvideo.ui.activity;

/**
 * Routes the launching intent (ad link or deep link) once the tabs have been set up.
 */
class InitRunnable implements Runnable {
    private final MainActivity activity;

    InitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handleRouteIntent();
    }
}
