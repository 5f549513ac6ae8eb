/*
 * Deferred task that opens a URL as a web page from the main activity through PageNavigator.
 */
package com.dorvatro.klmvideo.ui.activity;

import com.dorvatro.klmvideo.base.utils.PageNavigator;

class OpenUrlRunnable implements Runnable {
    final MainActivity activity;
    final String url;

    OpenUrlRunnable(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        PageNavigator.openWebPageSimple(activity, url, null);
    }

}
