/*
 * Load callback whose cache and HTTP handlers are both empty, so any request it is given to
 * finishes with no further action here.
 */
package com.dorvatro.klmvideo.widget;

import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;

class EmptyLoadCallback implements IBeanLoader.ILoadCallback {
   final UnfollowDialogListener unfollowDialogListener;

   EmptyLoadCallback(UnfollowDialogListener listener) {
      this.unfollowDialogListener = listener;
   }

   public void onCacheComplete(IBeanLoader.LOAD_STATE state, Object result) {
   }

   public void onHttpComplete(IBeanLoader.LOAD_STATE state, Object result) {
   }
}
