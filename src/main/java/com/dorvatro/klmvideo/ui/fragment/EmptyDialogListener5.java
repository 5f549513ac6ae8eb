package com.dorvatro.klmvideo.ui.fragment;

import com.dorvatro.klmvideo.listener.DialogListener;

/**
 * Both dialog buttons do nothing here.
 */
class EmptyDialogListener5 implements DialogListener {
  final /* synthetic */ LotteryInfoCallback this$2;

  EmptyDialogListener5(final LotteryInfoCallback this$2) {
    this.this$2 = this$2;
  }

  @Override
  public void leftClick() {
  }

  @Override
  public void rightClick() {
  }

}
