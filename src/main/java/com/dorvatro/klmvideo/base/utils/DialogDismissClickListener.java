/*
 * Click listener that dismisses its dialog and passes each click to the analytics aspect, the same
 * way DialogCancelClickListener does. Only the method signature and number given to the join-point
 * factory differ.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogDismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final LoginManager loginUtils;
    final Dialog dialog;

    private static void ajc$preClinit() {
        Factory factory = new Factory("LoginUtils.java", DialogDismissClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.base.utils.LoginUtils$4", "android.view.View", "v", "", "void"), 293);
    }

    DialogDismissClickListener(LoginManager loginUtils, Dialog dialog) {
        this.loginUtils = loginUtils;
        this.dialog = dialog;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            this.dialog.dismiss();
        } finally {
            // The report runs in finally, so ViewOnClickListenerAspectj sees the click whether or
            // not dismiss succeeds.
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
        }
    }
}
