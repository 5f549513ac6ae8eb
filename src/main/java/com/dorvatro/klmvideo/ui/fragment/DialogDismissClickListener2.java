/*
 * Click listener that dismisses a dialog owned by WebViewFragment and reports the click to the
 * Sensors analytics AspectJ aspect. A static join-point descriptor is built once when the class
 * loads; each click wraps it into a join point before dismissing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogDismissClickListener2
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final WebViewFragment fragment;
  final Dialog dialog;

  static
  {
    ajc$preClinit();
  }

  DialogDismissClickListener2(WebViewFragment fragment, Dialog dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("KLMWebViewFragment.java", DialogDismissClickListener2.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.KLMWebViewFragment$9", "android.view.View", "v", "", "void"), 429);
  }

  @Override
  public void onClick(View view)
  {
    // The join point is created first, so it carries this listener and the clicked view as its
    // argument.
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    try
    {
      this.dialog.dismiss();
      return;
    }
    finally
    {
      // The click is reported even if dismiss throws.
      ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
    }
  }
}
