/*
 * Runnable that scrolls the label list back to position 0, but only while the fragment's isRefresh
 * flag is set.
 */
package com.dorvatro.klmvideo.ui.fragment;

class ScrollToTopRunnable3 implements Runnable {
   final HomeLabelFragment fragment;

   ScrollToTopRunnable3(HomeLabelFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      if (this.fragment.isRefresh) {
         this.fragment.mRecyclerView.scrollToPosition(0);
      }

   }
}
