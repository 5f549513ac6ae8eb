/*
 * Click listener for TopicDetailFragment whose click only reports to the Sensors analytics AspectJ
 * aspect and performs no other action. The join-point descriptor is built once in the static
 * initializer, and each click wraps it with the clicked view.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicDetailClickListener
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final TopicDetailFragment fragment;

  static
  {
    ajc$preClinit();
  }

  TopicDetailClickListener(TopicDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  private static void ajc$preClinit()
  {
    Factory factory = new Factory("TopicDetailFragment.java", TopicDetailClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment$5", "android.view.View", "v", "", "void"), 459);
  }

  @Override
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
    // Nothing else runs on click, so no try/finally guards the report.
    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
  }
}
