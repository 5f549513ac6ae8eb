/*
 * Click listener that dismisses its dialog and, when PrestrainManager already holds lottery data,
 * opens the lottery web page on the main activity. It uses the cached lotteryStart and does not
 * request it again. The click reaches the analytics aspect in the finally block whatever happens.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.KLMApplication;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogLotteryClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final LoginManager loginUtils;
    final Dialog dialog;

    private static void ajc$preClinit() {
        Factory factory = new Factory("LoginUtils.java", DialogLotteryClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.base.utils.LoginUtils$6", "android.view.View", "v", "", "void"), 471);
    }

    DialogLotteryClickListener(LoginManager loginUtils, Dialog dialog) {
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
            // Only the outer bean is checked, and its data is read directly, so a cached
            // lotteryStart must carry data. The page gets the H5 URL, title and new-user coin
            // picture, no fragment, and all three flags false.
            if (PrestrainManager.lotteryStart != null) {
                PageNavigator.openWebPageWithOptions(KLMApplication.getMainActivity(), PrestrainManager.lotteryStart.data.h5Url, PrestrainManager.lotteryStart.data.title, null, PrestrainManager.lotteryStart.data.newUserCoinPic, null, false, false, false);
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
        }
    }
}
