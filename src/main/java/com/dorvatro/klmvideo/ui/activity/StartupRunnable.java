package com.dorvatro.klmvideo.ui.activity;

/**
 * Start-up work that waits for the main screen: the lottery info and the update offer.
 */
class StartupRunnable implements Runnable {
    private final MainActivity activity;

    StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initPrestrain();
        activity.updateMineDot();
        activity.showUpdateDialog(true);
    }
}
