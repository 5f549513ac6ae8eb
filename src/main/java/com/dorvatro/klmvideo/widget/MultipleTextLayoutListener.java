/*
 * One-shot layout listener. On the first global layout after it is registered, it unregisters
 * itself and stores the parent's width as the MultipleTextView's layout width. It then lays out
 * the view and applies the held text list.
 */
package com.dorvatro.klmvideo.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

class MultipleTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final MultipleTextView multipleTextView;
  final List textViews;

  MultipleTextLayoutListener(MultipleTextView multipleTextView, List textViews) {
    this.multipleTextView = multipleTextView;
    this.textViews = textViews;
  }

  @Override
  public void onGlobalLayout() {
    // Removed first, so later layout passes don't repeat the measurement and setup.
    multipleTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    this.multipleTextView.layout_width = ((ViewGroup) this.multipleTextView.getParent()).getWidth();
    this.multipleTextView.prepareLayout();
    this.multipleTextView.setTextViewsTrue(this.textViews);
  }
}
