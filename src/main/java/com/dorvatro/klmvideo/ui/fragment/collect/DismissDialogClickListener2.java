/*
 * Click listener that dismisses the fragment's photo popup and reports each click to the Sensors
 * Analytics click aspect.
 */
package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissDialogClickListener2
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DetailInfoFragment fragment;

  /**
   * The join point's static part is built once when the class loads, so each click only has to
   * create its own join point.
   */
  static
  {
    ajc$preClinit();
  }

  DismissDialogClickListener2(DetailInfoFragment fragment)
  {
    this.fragment = fragment;
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("DetailInfoFragment.java", DismissDialogClickListener2.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.mine.DetailInfoFragment$5",
        "android.view.View", "v", "", "void"), 403);
  }

  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    try
    {
      fragment.photoPopup.dismiss();
      return;
    }
    finally
    {
      // This runs in finally, so the click is reported even if dismissing the popup throws.
      ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
    }
  }
}
