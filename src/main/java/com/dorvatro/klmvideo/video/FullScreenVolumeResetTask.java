/*
 * Hides the full-screen controls and shows the volume overlay with the current level, then sets
 * the loading state on the top fragment when that fragment is an AutoPlayDetailFragment.
 */
package com.dorvatro.klmvideo.video;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;

class FullScreenVolumeResetTask implements Runnable {
    final FullScreenControllerView controller;

    FullScreenVolumeResetTask(FullScreenControllerView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hide();
        controller.volumeImage.setImageResource(R.drawable.full_screen_volume);
        // Scales the volume onto a 0–15 bar with integer division, so mMaxVolume must be non-zero;
        // for example, current 3 of max 10 gives 45 / 10 = 4.
        controller.volumeProgressBar.setProgress(15 * controller.currentVolume / controller.mMaxVolume);
        controller.volumeLayout.setVisibility(View.VISIBLE);
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof AutoPlayDetailFragment) {
            ((AutoPlayDetailFragment) topFragment).setLoadingState(true);
        }
    }
}
