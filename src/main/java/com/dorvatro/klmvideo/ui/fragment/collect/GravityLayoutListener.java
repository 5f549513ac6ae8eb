/*
 * One-shot layout listener that sets a TextView's gravity from its line count once layout has run.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Right-aligns single-line text and left-aligns wrapped text.
 */
class GravityLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final DetailInfoFragment fragment;
  final TextView textView;

  GravityLayoutListener(DetailInfoFragment fragment, TextView textView)
  {
    this.fragment = fragment;
    this.textView = textView;
  }

  public void onGlobalLayout()
  {
    // It unregisters first, so the gravity is chosen only on the first layout pass; getLineCount
    // is only meaningful after layout.
    this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    if (this.textView.getLineCount() == 1)
    {
      this.textView.setGravity(Gravity.RIGHT);
      return;
    }
    this.textView.setGravity(Gravity.LEFT);
  }
}
