package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A click here only reports the click, and the view gets no other action.
 */
class TopicDetailClickListener
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final TopicDetailFragment fragment;

  static
  {
    ajc$preClinit();
  }

  TopicDetailClickListener(TopicDetailFragment paramTopicDetailFragment)
  {
    this.fragment = paramTopicDetailFragment;
  }

  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("TopicDetailFragment.java", TopicDetailClickListener.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.TopicDetailFragment$5", "android.view.View", "v", "", "void"), 459);
  }

  @Override
  public void onClick(View paramView)
  {
    // There is no try/finally because nothing else runs that could throw first.
    JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, paramView);
    ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(localJoinPoint);
  }
}
