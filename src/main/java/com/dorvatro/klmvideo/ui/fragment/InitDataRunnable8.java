/*
 * Runnable that calls the attention fragment's initData whenever it is run.
 */
package com.dorvatro.klmvideo.ui.fragment;

class InitDataRunnable8 implements Runnable {
   final AttentionFragment fragment;

   InitDataRunnable8(AttentionFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      this.fragment.initData();
   }
}
