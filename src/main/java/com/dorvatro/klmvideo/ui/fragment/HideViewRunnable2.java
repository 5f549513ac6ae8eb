/*
 * Posted task that hides the given view with GONE, which also takes it out of layout, unlike
 * INVISIBLE.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final VerticalVideoFragment fragment;
    final View view;
    HideViewRunnable2(VerticalVideoFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
