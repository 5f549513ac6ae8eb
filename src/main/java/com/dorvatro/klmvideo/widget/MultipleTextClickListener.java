/*
 * Click listener for a MultipleTextView's items. It forwards the clicked view and its integer tag
 * to the MultipleTextView's listener, if one is set. It then always passes a join point to the
 * analytics click aspect. The join point's static part is built once when the class loads.
 */
package com.dorvatro.klmvideo.widget;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MultipleTextClickListener implements View.OnClickListener {
  private static JoinPoint.StaticPart clickJoinPoint = null;
  final MultipleTextView multipleTextView;

  static {
    preClinit();
  }

  MultipleTextClickListener(MultipleTextView multipleTextView) {
    this.multipleTextView = multipleTextView;
  }

  private static void preClinit() {
    Factory factory = new Factory("MultipleTextView.java", MultipleTextClickListener.class);
    // Built once per class load, so each click only wraps this shared static part into a new
    // per-call JoinPoint.
    MultipleTextClickListener.clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.widget.MultipleTextView$2", "android.view.View", "v", "", "void"), 172);
  }

  @Override
  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
      try {
        if (this.multipleTextView.listener != null) {
          // The tag must be an Integer: a missing tag fails when null is unboxed, and a tag of
          // another type throws ClassCastException.
          this.multipleTextView.listener.onMultipleTVItemClick(view, (Integer) view.getTag());
        }
      } finally {
        // Placed in finally so the analytics hook runs even when the item listener throws.
        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
      }
    } catch (Throwable throwable) {
      // Checked and unchecked throwables both leave unchanged, because rethrow casts through an
      // unchecked generic type.
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without wrapping it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
