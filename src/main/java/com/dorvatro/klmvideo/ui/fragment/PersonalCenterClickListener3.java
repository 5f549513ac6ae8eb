/*
 * Toggles a recommend section of PersonalCenterFragment from the clicked view's selected state and
 * reports each click to ViewOnClickListenerAspectj. The join point is built before the action. The
 * aspect call sits in a finally block, so it runs after either branch and even when the fragment
 * call throws. Any throwable is then rethrown unchanged.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterClickListener3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final PersonalCenterFragment personalCenterFragment;

    static {
        PersonalCenterClickListener3.initJoinPoints();
    }

    PersonalCenterClickListener3(PersonalCenterFragment personalCenterFragment) {
        this.personalCenterFragment = personalCenterFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalCenterFragment.java", PersonalCenterClickListener3.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment$16", "android.view.View", "v", "", "void"), 526);
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(PersonalCenterClickListener3.onClickJoinPoint, this, this, view);
            try {
                // A selected view collapses the section and returns early, and the finally block
                // still runs; an unselected view expands it. The selected state itself is not
                // changed here.
                if(view.isSelected()) {
                    this.personalCenterFragment.collapseRecommend();
                    return;
                }
                this.personalCenterFragment.expandRecommend();
            }
            finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        }
        catch(Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
