/*
 * Click listener that dismisses the dialog it was built with, then reports the click to the
 * Sensors Analytics click aspect. The join-point description is built once in the static
 * initializer. Each click builds a join point from it. Because the report sits in a finally block,
 * it runs even if dismiss throws.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogCancelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final LoginManager loginUtils;
    final Dialog dialog;

    private static void ajc$preClinit() {
        Factory factory = new Factory("LoginUtils.java", DialogCancelClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.base.utils.LoginUtils$7", "android.view.View", "v", "", "void"), 486);
    }

    DialogCancelClickListener(LoginManager loginUtils, Dialog dialog) {
        this.loginUtils = loginUtils;
        this.dialog = dialog;
    }

    static {
        ajc$preClinit();
    }

    @Override
    public void onClick(View v) {
        // The join point records this listener as both the executing object and the target, with
        // the clicked view as its single argument.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, v);
        try {
            this.dialog.dismiss();
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
        }
    }
}
