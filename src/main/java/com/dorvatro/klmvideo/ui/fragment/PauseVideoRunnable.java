package com.dorvatro.klmvideo.ui.fragment;

/**
 * Pauses the camera preview.
 */
class PauseVideoRunnable implements Runnable {
  final /* synthetic */ LocalVideoFragment this$0;

  PauseVideoRunnable(final LocalVideoFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void run() {
    this.this$0.cameraView.onPause();
  }

}
