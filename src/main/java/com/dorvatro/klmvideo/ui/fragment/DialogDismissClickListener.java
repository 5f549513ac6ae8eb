/*
 * Click listener that dismisses the dialog it was built with, wrapped so a click-tracking aspect
 * sees each click. A static join-point descriptor is built once when the class loads; each click
 * makes a join point from it, and the finally block hands that point to the aspect even if
 * dismissing throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogDismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final WebViewFragment fragment;
    final Dialog dialog;

    static {
        // Runs once at class load, so ajc$tjp_0 is set before any onClick builds a join point from
        // it.
        ajc$preClinit();
    }

    DialogDismissClickListener(WebViewFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    // Registers the static join point used by the click-tracking aspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("KLMWebViewFragment.java", DialogDismissClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.KLMWebViewFragment$8", "android.view.View", "v", "", "void"), 401);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);

        try {
            this.dialog.dismiss();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }

    }
}
