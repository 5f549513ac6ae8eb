/*
 * Runnable that opens the feed page on the application's main activity, passing the owner object
 * held by the given bridge handler.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.PageNavigator;

class ActivityBindRunnable implements Runnable {
    final JsBridgeHandler jsBridgeHandler;

    ActivityBindRunnable(JsBridgeHandler jsBridgeHandler) {
        this.jsBridgeHandler = jsBridgeHandler;
    }

    public void run() {
        PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this.jsBridgeHandler.owner);
    }
}
