/*
 * Dims AutoPlayDetailFragment's title layout to 15 percent opacity when it runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

class TitleAlphaRunnable implements Runnable {
  final AutoPlayDetailFragment autoPlayDetailFragment;

  TitleAlphaRunnable(final AutoPlayDetailFragment autoPlayDetailFragment) {
    this.autoPlayDetailFragment = autoPlayDetailFragment;
  }

  @Override
  public void run() {
    this.autoPlayDetailFragment.mTitleLayout.setAlpha(0.15F);
  }

}
