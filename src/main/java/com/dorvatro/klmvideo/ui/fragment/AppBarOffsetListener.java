/*
 * Records the most collapsed app bar offset seen in DiscoveryFragment.lastPosition, and releases
 * the fragment's lock once the bar moves back above that point.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final DiscoveryFragment fragment;

    AppBarOffsetListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (fragment.mLock) {
            // App bar offsets are zero or negative, so a larger value means the bar expanded past
            // the recorded minimum, e.g. -120 after -300.
            if (verticalOffset > fragment.lastPosition) {
                fragment.lock(false);
            }
        }
        if (verticalOffset < fragment.lastPosition) {
            fragment.lastPosition = verticalOffset;
        }
    }
}
