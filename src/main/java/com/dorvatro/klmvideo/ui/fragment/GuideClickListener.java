/*
 * Opens the feed page from DanmakuGuideFragment when clicked, passing the fragment's activity and
 * the fragment itself to PageNavigator. The click runs inside an AspectJ join point, and the
 * Sensors Analytics aspect receives it in the finally block whether or not navigation throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GuideClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer; it describes the execution of onClick for every join
     * point made in this class.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    final DanmakuGuideFragment fragment;


    static {
        ajc$preClinit();
    }

    GuideClickListener(DanmakuGuideFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DanmakuGuideFragment.java", GuideClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.DanmakuGuideFragment$3", "android.view.View", "v", "", "void"), 99);
    }

    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            PageNavigator.openFeedFragment(this.fragment.getActivity(), this.fragment);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

}
