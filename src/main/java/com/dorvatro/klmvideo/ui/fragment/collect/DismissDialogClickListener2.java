package com.dorvatro.klmvideo.ui.fragment.collect;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Closes the photo popup and reports the click to the aspect.
 */
class DismissDialogClickListener2
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final DetailInfoFragment fragment;

  /**
   * Built once per class, so each click only creates a join point.
   */
  static
  {
    ajc$preClinit();
  }

  DismissDialogClickListener2(DetailInfoFragment paramDetailInfoFragment)
  {
    fragment = paramDetailInfoFragment;
  }

  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("DetailInfoFragment.java", DismissDialogClickListener2.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution",
        localFactory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.mine.DetailInfoFragment$5",
        "android.view.View", "v", "", "void"), 403);
  }

  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    try
    {
      fragment.photoPopup.dismiss();
      return;
    }
    finally
    {
      ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(localJoinPoint);
    }
  }
}
