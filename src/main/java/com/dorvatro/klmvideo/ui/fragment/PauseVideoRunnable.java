/*
 * A Runnable that pauses LocalVideoFragment's camera view through cameraView.onPause when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class PauseVideoRunnable implements Runnable {
  final LocalVideoFragment localVideoFragment;

  PauseVideoRunnable(final LocalVideoFragment localVideoFragment) {
    this.localVideoFragment = localVideoFragment;
  }

  @Override
  public void run() {
    this.localVideoFragment.cameraView.onPause();
  }

}
