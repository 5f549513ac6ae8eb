package com.dorvatro.klmvideo.widget;

import android.view.View;
import android.view.animation.Animation;

class FloatCopyAnimationListener implements Animation.AnimationListener {
   final FloatCopyView floatCopyView;

   FloatCopyAnimationListener(FloatCopyView view) {
      this.floatCopyView = view;
   }

   /**
    * isShowing stays true from start to end; hiding the text ends the showing state.
    */
   public void onAnimationEnd(Animation animation) {
      this.floatCopyView.copyText.setVisibility(View.GONE);
      this.floatCopyView.isShowing = false;
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
      this.floatCopyView.isShowing = true;
   }
}
