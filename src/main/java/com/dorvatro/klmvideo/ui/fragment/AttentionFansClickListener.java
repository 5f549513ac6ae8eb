/*
 * Click listener that sends every click to the fragment's handleBackPress. It then reports the
 * click to the SensorsData aspect in a finally block, so the report happens even if the back
 * handling throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AttentionFansClickListener implements View.OnClickListener {
    final AttentionFansFragment fragment;

    AttentionFansClickListener(AttentionFansFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any throwable, checked or not, is rethrown unchanged through sneakyThrow after the aspect
     * has been notified.
     */
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                this.fragment.handleBackPress();
            } finally {
                // Report the click to the SensorsData auto-track aspect
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    private static void initJoinPoints() {
        // Runs once from the static block, so the static part is ready before the first onClick
        // builds its per-call join point from it.
        Factory factory = new Factory("AttentionFansFragment.java", AttentionFansClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.AttentionFansFragment$1", "android.view.View", "v", "", "void"), 84);
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
