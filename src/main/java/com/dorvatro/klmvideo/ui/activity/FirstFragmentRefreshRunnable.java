package com.dorvatro.klmvideo.ui.activity;

/**
 * Puts the home tab's current channel back on top after a page over it was closed.
 */
class FirstFragmentRefreshRunnable implements Runnable {
    private final MainActivity activity;

    FirstFragmentRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MainActivity.currentPage == 0) {
            activity.syncTabSelection();
        }
    }
}
