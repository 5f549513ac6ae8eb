/*
 * Click listener that closes its dialog, then requests fresh lottery information. A
 * LotteryInfoCallback built with this listener handles the result. The click reaches the analytics
 * aspect in the finally block even if dismissing or starting the request throws.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LotteryConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final LoginManager loginUtils;
    final Dialog dialog;

    private static void ajc$preClinit() {
        Factory factory = new Factory("LoginUtils.java", LotteryConfirmClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.base.utils.LoginUtils$3", "android.view.View", "v", "", "void"), 269);
    }

    LotteryConfirmClickListener(LoginManager loginUtils, Dialog dialog) {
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
            // The dialog is dismissed before the request starts, so it is already closed when the
            // callback opens the page or shows a toast.
            PrestrainManager.loadLotteryInfo(new LotteryInfoCallback(this));
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
        }
    }
}
