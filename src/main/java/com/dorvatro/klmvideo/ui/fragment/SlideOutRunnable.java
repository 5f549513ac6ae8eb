/*
 * Runnable that hides the label fragment's refresh count text by sliding it up. Any running
 * animation on that view is cleared first, and HideAnimationListener is attached as the
 * animation's listener.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.animation.TranslateAnimation;

import com.blankj.utilcode.util.SizeUtils;

class SlideOutRunnable implements Runnable {
   final HomeLabelFragment fragment;

   SlideOutRunnable(HomeLabelFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      this.fragment.refreshCountText.clearAnimation();
      // Slides refreshCountText upward by SizeUtils.dp2px(44) over 300 ms; fill-after keeps it at the
      // end position.
      TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -SizeUtils.dp2px(44.0F));
      this.fragment.refreshCountText.setAnimation(animation);
      animation.setFillAfter(true);
      animation.setDuration(300L);
      animation.start();
      animation.setAnimationListener(new HideAnimationListener(this));
   }
}
