/*
 * Click handler that calls the discovery fragment's lock with false on every click, whichever view
 * was clicked.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class LockClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;

    LockClickListener(DiscoveryFragment discoveryFragment) {
        this.fragment = discoveryFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.lock(false);
    }
}
