/*
 * Restores adjust-resize soft input mode on HomeLabelFragment's activity window and hides the
 * emoji panel, both when the runnable runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.WindowManager;

class SoftInputRunnable
  implements Runnable
{
  final HomeLabelFragment fragment;

  SoftInputRunnable(HomeLabelFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    this.fragment.hideEmojiPanel();
  }
}
