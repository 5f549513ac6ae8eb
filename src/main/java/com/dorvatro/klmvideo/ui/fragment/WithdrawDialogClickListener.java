/*
 * Click listener in the withdraw flow that dismisses its dialog and starts a login on the main
 * activity, passing a bind listener built on this object. Each click is reported to the
 * click-tracking aspect in the finally block, using a join point built from a descriptor created
 * once when the class loads.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.utils.LoginManager;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WithdrawDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final WithdrawLoadCallback2 loadCallback;
    final Dialog dialog;

    static {
        ajc$preClinit();
    }

    WithdrawDialogClickListener(WithdrawLoadCallback2 loadCallback, Dialog dialog) {
        this.loadCallback = loadCallback;
        this.dialog = dialog;
    }

    // Registers the static join point used by the click-tracking aspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("MyWithDrawFragment.java", WithdrawDialogClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.MyWithDrawFragment$2$4", "android.view.View", "v", "", "void"), 210);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);

        try {
            this.dialog.dismiss();
            // The dialog is dismissed before the login call, so it is closed even if login throws;
            // "4" is passed unchanged as the login's second argument.
            LoginManager.getInstance().login(KLMApplication.getMainActivity(), "4", new WeChatBindListener(this));
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }

    }
}
