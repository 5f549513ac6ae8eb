/*
 * Click listener that forwards each click to the fragment's handleAttentionClick, wrapped for the
 * click-tracking aspect. The join-point descriptor is made once at class load; each click builds a
 * join point, and the finally block reports it to the aspect even when the handler throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterClickListener2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final PersonalCenterFragment fragment;

    static {
        ajc$preClinit();
    }

    PersonalCenterClickListener2(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    // Registers the static join point used by the click-tracking aspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("PersonalCenterFragment.java", PersonalCenterClickListener2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment$15", "android.view.View", "v", "", "void"), 520);
    }

    @Override
    public void onClick(View view) {
        // Built before the handler runs, so the same point is reported whatever the handler does.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);

        try {
            this.fragment.handleAttentionClick();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }

    }
}
