/*
 * A runnable that opens the feed fragment in refresh mode against the main screen, with no extra
 * argument.
 */
package com.dorvatro.klmvideo.ui.activity;

import com.dorvatro.klmvideo.base.utils.PageNavigator;

class MainInitTask implements Runnable {
    private final MainActivity activity;

    MainInitTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        PageNavigator.openFeedFragmentRefresh(activity, null);
    }
}
