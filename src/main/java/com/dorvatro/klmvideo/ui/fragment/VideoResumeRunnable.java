/*
 * Brings the local video screen back in a fixed order: it makes the camera view visible, resumes
 * it, and then reloads the fragment's data.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class VideoResumeRunnable implements Runnable {
    final LocalVideoFragment localVideoFragment;

    VideoResumeRunnable(LocalVideoFragment localVideoFragment) {
        this.localVideoFragment = localVideoFragment;
    }

    @Override
    public void run() {
        localVideoFragment.cameraView.setVisibility(View.VISIBLE);
        localVideoFragment.cameraView.onResume();
        localVideoFragment.initData();
    }
}
