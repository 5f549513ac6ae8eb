/*
 * Scroll listener for DiscoverySubFragment's list: when the list scrolls with a positive vertical
 * delta and the top fragment on FragmentStackManager's stack is a DiscoveryFragment, it calls
 * lock(true) on that fragment.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.dorvatro.klmvideo.base.utils.FragmentStackManager;

class ScrollLockListener extends RecyclerView.OnScrollListener {
    final DiscoverySubFragment discoverySubFragment;

    ScrollLockListener(DiscoverySubFragment discoverySubFragment) {
        super();
        this.discoverySubFragment = discoverySubFragment;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A zero or negative dy does nothing here and never unlocks; only scrolling toward the end
        // of the list triggers the lock.
        if (dy > 0 && (FragmentStackManager.getTopFragment() instanceof DiscoveryFragment)) {
            ((DiscoveryFragment) FragmentStackManager.getTopFragment()).lock(true);
        }
    }
}
