/*
 * Runnable that stops playback on the SplashVideoView it was created with, so the stop can be
 * posted and run later.
 */
package com.dorvatro.klmvideo.widget;

class StopPlaybackRunnable implements Runnable {
   final SplashVideoView videoView;

   StopPlaybackRunnable(SplashVideoView view) {
      this.videoView = view;
   }

   public void run() {
      this.videoView.stopPlayback();
   }
}
