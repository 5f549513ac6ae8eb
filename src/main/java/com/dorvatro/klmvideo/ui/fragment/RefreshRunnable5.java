/*
 * A deferred task that makes HomeLittleVideoFragment reload its list from cache when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class RefreshRunnable5 implements Runnable {
    final HomeLittleVideoFragment homeLittleVideoFragment;

    RefreshRunnable5(HomeLittleVideoFragment homeLittleVideoFragment) {
        this.homeLittleVideoFragment = homeLittleVideoFragment;
    }

    @Override
    public void run() {
        homeLittleVideoFragment.reloadFromCache();
    }
}
