/*
 * When run, shows the load-animation view inside the vertical video adapter's primary page and
 * starts a pulse animation on it. It does nothing while the adapter or its primary view is null.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.CommonUtils;

class LoadAnimationRunnable implements Runnable {
    final VerticalVideoFragment fragment;

    LoadAnimationRunnable(VerticalVideoFragment verticalVideoFragment) {
        this.fragment = verticalVideoFragment;
    }

    @Override
    public void run() {
        if (fragment.mAdapter != null) {
            final View v = fragment.mAdapter.getPrimaryView();
            if (v != null) {
                // Requires the primary page layout to contain view_load_animation, because the
                // result is used without a null check.
                View loadAnimationView = v.findViewById(R.id.view_load_animation);
                loadAnimationView.setVisibility(View.VISIBLE);
                CommonUtils.startPulseAnimation(loadAnimationView);
            }
        }
    }
}
