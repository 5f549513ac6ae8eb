/*
 * Sets the given target view to GONE when run, so the hide can be posted to a view or handler
 * instead of done inline.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class HideViewRunnable implements Runnable {
    final VerticalVideoReceiver verticalVideoReceiver;
    final View target;
    HideViewRunnable(VerticalVideoReceiver verticalVideoReceiver, View target) {
        this.verticalVideoReceiver = verticalVideoReceiver;
        this.target = target;
    }
    @Override
    public void run() {
        this.target.setVisibility(View.GONE);
    }
}
