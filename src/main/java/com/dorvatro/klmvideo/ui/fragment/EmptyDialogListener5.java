/*
 * A dialog listener whose left and right clicks both do nothing, used by LotteryInfoCallback for
 * the withdraw dialog that has no second button label.
 */
package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

class EmptyDialogListener5 implements DialogListener {
  final LotteryInfoCallback lotteryInfoCallback;

  EmptyDialogListener5(final LotteryInfoCallback lotteryInfoCallback) {
    this.lotteryInfoCallback = lotteryInfoCallback;
  }

  @Override
  public void leftClick() {
  }

  @Override
  public void rightClick() {
  }

}
