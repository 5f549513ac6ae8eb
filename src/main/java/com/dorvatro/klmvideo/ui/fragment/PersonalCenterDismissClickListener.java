/*
 * Click listener that dismisses PersonalCenterFragment's photo dialog and reports each click to
 * the Sensors analytics AspectJ aspect. It uses a join-point descriptor built once when the class
 * loads.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterDismissClickListener
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final PersonalCenterFragment fragment;

  static
  {
    ajc$preClinit();
  }

  PersonalCenterDismissClickListener(PersonalCenterFragment personalCenterFragment)
  {
    this.fragment = personalCenterFragment;
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("PersonalCenterFragment.java", PersonalCenterDismissClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment$17", "android.view.View", "v", "", "void"), 552);
  }

  @Override
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    try
    {
      // photoDialog is read from the fragment at click time, so it must be assigned before this
      // fires; the finally block still reports the click if dismiss throws.
      this.fragment.photoDialog.dismiss();
      return;
    }
    finally
    {
      ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
    }
  }
}
