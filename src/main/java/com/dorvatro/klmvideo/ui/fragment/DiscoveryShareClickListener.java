/*
 * Opens the search page from DiscoveryFragment when clicked. PageNavigator receives the main
 * activity, this fragment and no extra argument. The call runs inside an AspectJ join point that
 * the Sensors Analytics aspect receives afterwards.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DiscoveryShareClickListener implements View.OnClickListener {

    /**
     * Describes this onClick execution. It is created once when the class loads and reused for
     * each join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    final DiscoveryFragment fragment;

    static {
        ajc$preClinit();
    }

    DiscoveryShareClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DiscoveryFragment.java", DiscoveryShareClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.DiscoveryFragment$1", "android.view.View", "v", "", "void"), 89);
    }

    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            PageNavigator.openSearchFragment(KLMApplication.getMainActivity(), this.fragment, null);
        } finally {
            // Sits in finally, so the click is reported even if opening the search page throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

}
