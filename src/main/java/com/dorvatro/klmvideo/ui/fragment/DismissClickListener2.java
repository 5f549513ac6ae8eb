/*
 * Click listener that dismisses a dialog and reports the click to the analytics aspect, building
 * the AspectJ join point by hand from a static part made once when the class loads.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissClickListener2 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final WebViewFragment fragment;
    final Dialog dialog;

    static {
        // Runs before any instance exists, so onClickJoinPoint is already set by the first
        // onClick.
        initJoinPoints();
    }

    DismissClickListener2(WebViewFragment webViewFragment, Dialog dialog) {
        this.fragment = webViewFragment;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("KLMWebViewFragment.java", DismissClickListener2.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.KLMWebViewFragment$10", "android.view.View", "v", "", "void"), 436);
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        try {
            this.dialog.dismiss();
        } finally {
            // Inside finally, so the click is reported even if dismiss throws.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
