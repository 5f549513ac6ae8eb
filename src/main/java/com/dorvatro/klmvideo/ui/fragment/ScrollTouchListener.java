/*
 * Pauses the discovery gallery's auto-scroll while a finger is down or moving, and restarts it on
 * release or cancel.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final DiscoveryFragment fragment;

    ScrollTouchListener(DiscoveryFragment discoveryFragment) {
        fragment = discoveryFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                fragment.stopScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.startScroll();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view still scrolls and handles
        // clicks as usual.
        return false;
    }
}
