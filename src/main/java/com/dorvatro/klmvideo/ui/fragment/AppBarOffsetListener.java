package com.dorvatro.klmvideo.ui.fragment;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final DiscoveryFragment fragment;

    AppBarOffsetListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // While locked, an offset above the lowest one recorded releases the lock.
        if (fragment.mLock) {
            if (i > fragment.lastPosition) {
                fragment.lock(false);
            }
        }
        // lastPosition only moves down; larger offsets never raise it.
        if (i < fragment.lastPosition) {
            fragment.lastPosition = i;
        }
    }
}
