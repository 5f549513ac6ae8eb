/*
 * A runnable that opens the tribe fragment for its URL on top of whichever fragment is at the top
 * of the fragment stack when it runs.
 */
package com.dorvatro.klmvideo.ui.activity;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;

class UrlRouteTask implements Runnable {
    private final MainActivity activity;
    private final String url;

    UrlRouteTask(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // The top fragment is read when the task runs, not when it is created, so a delayed post
        // uses the stack as it is at that later time.
        PageNavigator.openTribeFragment(FragmentStackManager.getInstance().peekTopFragment(), url);
    }
}
