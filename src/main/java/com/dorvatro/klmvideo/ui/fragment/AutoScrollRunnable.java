/*
 * Advances the discovery gallery by one card every three seconds. It reposts itself on the gallery
 * view and moves the page dots to match.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;

class AutoScrollRunnable implements Runnable {
    final DiscoveryFragment fragment;

    AutoScrollRunnable(DiscoveryFragment discoveryFragment) {
        fragment = discoveryFragment;
    }

    @Override
    public void run() {
        // Drops any pending post of the fragment's scroll task so the loop keeps a single pending
        // run.
        fragment.galleryRecyclerView.removeCallbacks(fragment.scrollRunnable);
        fragment.mSelection = 1 + fragment.mSelection;
        fragment.galleryRecyclerView.smoothScrollBy(KLMApplication.screenWidth - SizeUtils.dp2px(24F), 0);
        if (fragment.mData != null && fragment.mData.size() > 0) {
            // mSelection only grows, and the modulo maps it onto a dot: mSelection 7 with mSize 3
            // selects dot 1.
            fragment.pointsLayout.setSelection(fragment.mSelection % fragment.mSize);
        }
        fragment.galleryRecyclerView.postDelayed(this, 3000L);
    }
}
