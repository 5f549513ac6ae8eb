/*
 * Click listener that sends any view click to the blacklist fragment's handleBackPress, whichever
 * view was clicked.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

class BlackListClickListener implements View.OnClickListener {
   final BlackListFragment fragment;

   BlackListClickListener(BlackListFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(View view) {
      this.fragment.handleBackPress();
   }
}
