package com.dorvatro.klmvideo.ui.fragment;

/**
 * Makes the title bar nearly transparent (alpha 0.15).
 */
class TitleAlphaRunnable implements Runnable {
  final /* synthetic */ AutoPlayDetailFragment this$0;

  TitleAlphaRunnable(final AutoPlayDetailFragment this$0) {
    this.this$0 = this$0;
  }

  @Override
  public void run() {
    this.this$0.mTitleLayout.setAlpha(0.15F);
  }

}
