/*
 * Handles taps on the home tab's refresh control by sending the main screen home. Two throttles
 * guard it; a throttled tap only resyncs the tab selection.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.CommonUtils;

class HomeRefreshClickListener implements View.OnClickListener {
    private final MainActivity activity;

    HomeRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The update dot follows refreshingTab on every tap, including taps that are throttled
        // below.
        activity.homeUpdateDot.setVisibility(activity.refreshingTab ? View.VISIBLE : View.GONE);
        // The shared "home_refresh" key limits refreshes to one per 800 ms, and the class-name key
        // adds a 300 ms limit per listener class.
        if (CommonUtils.isThrottled("home_refresh", 800)) {
            activity.syncTabSelection();
            return;
        }
        if (CommonUtils.isThrottled(getClass().getSimpleName(), 300)) {
            activity.syncTabSelection();
            return;
        }
        activity.goHome(false);
    }
}
