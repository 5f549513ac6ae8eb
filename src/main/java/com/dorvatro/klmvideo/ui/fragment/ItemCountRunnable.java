/*
 * Runnable that shows the label fragment's refresh tip with the number of items in the captured
 * result; the result must hold non-null data and items.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.resultbean.HomeLabelVideoResultBean;

class ItemCountRunnable implements Runnable {
   final HomeLabelFragment fragment;
   final HomeLabelVideoResultBean result;

   ItemCountRunnable(HomeLabelFragment fragment, HomeLabelVideoResultBean result) {
      this.fragment = fragment;
      this.result = result;
   }

   public void run() {
      this.fragment.showRefreshTip(this.result.data.items.size());
   }
}
