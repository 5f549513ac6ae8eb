/*
 * Click listener that opens PersonalCenterFragment's share popup while reporting each click to the
 * Sensors Analytics click aspect. The static initializer builds one AspectJ static join-point part
 * describing onClick; every click wraps it in a JoinPoint carrying this listener and the clicked
 * view, calls showSharePopup, then passes the join point to onViewClickAOP in a finally block so
 * the click is reported even when the popup throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PersonalCenterClickListener5 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickPointcut = null;
    final PersonalCenterFragment personalCenterFragment;

    static {
        // Runs once when the class loads, so onClickPointcut is set before any onClick.
        initPointcuts();
    }

    PersonalCenterClickListener5(PersonalCenterFragment personalCenterFragment) {
        this.personalCenterFragment = personalCenterFragment;
    }

    private static void initPointcuts() {
        Factory factory = new Factory("PersonalCenterFragment.java", PersonalCenterClickListener5.class);
        onClickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.PersonalCenterFragment$2", "android.view.View", "v", "", "void"), 185);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
            try {
                this.personalCenterFragment.showSharePopup();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable from the analytics aspect without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
