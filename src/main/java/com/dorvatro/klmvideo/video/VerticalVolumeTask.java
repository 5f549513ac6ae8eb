/*
 * Shows the volume level in the vertical controller's overlay after hiding the controls, and puts
 * a top AutoPlayDetailFragment into its loading state.
 */
package com.dorvatro.klmvideo.video;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;

class VerticalVolumeTask implements Runnable {
    final VerticalScreenControllerView controller;

    VerticalVolumeTask(VerticalScreenControllerView verticalScreenControllerView) {
        this.controller = verticalScreenControllerView;
    }

    @Override
    public void run() {
        this.controller.hide();
        this.controller.mVolumeImg.setImageResource(R.drawable.full_screen_volume);
        // Integer scaling onto 15 steps: volume 4 of a maximum 10 gives 60 / 10 = 6.
        this.controller.mVolumeProgressBar.setProgress((this.controller.currentVolume * 15) / this.controller.mMaxVolume);
        this.controller.mVolumeLayout.setVisibility(View.VISIBLE);
        // Only the fragment on top of FragmentStackManager's stack is checked.
        Fragment fragment = FragmentStackManager.getInstance().peekTopFragment();
        if (fragment instanceof AutoPlayDetailFragment) {
            ((AutoPlayDetailFragment) fragment).setLoadingState(true);
        }
    }
}
