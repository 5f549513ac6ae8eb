/*
 * Opens the topic page for the user shown on the personal center and reports each click to the
 * ViewOnClickListenerAspectj click aspect. The join point description is built once in the static
 * initializer. Every onClick builds a join point from that description and passes it to the aspect
 * after the body runs.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterClickListener4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final PersonalCenterFragment personalCenterFragment;

    static {
        ajc$preClinit();
    }

    PersonalCenterClickListener4(PersonalCenterFragment personalCenterFragment) {
        this.personalCenterFragment = personalCenterFragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PersonalCenterFragment.java", PersonalCenterClickListener4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment$1",
                        "android.view.View", "v", "", "void"), 174);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        try {
            // Navigation needs both the profile and its data to be loaded; a click before then
            // only reaches the aspect.
            if (personalCenterFragment.personalInfo != null && personalCenterFragment.personalInfo.data != null) {
                PageNavigator.openTopicFragment(personalCenterFragment, personalCenterFragment.personalInfo.data.id, personalCenterFragment.personalInfo.data.nickName);
            }
        } finally {
            // The call sits in finally, so the click is reported even when navigation throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }
    }
}
