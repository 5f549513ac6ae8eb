/*
 * Click listener that closes its dialog and shows a toast when the preloaded lottery state says
 * the activity is switched off. It is wrapped for the click-tracking aspect: the join-point
 * descriptor is created once when the class loads, each click builds a join point, and the finally
 * block reports it even if dismissing or the check throws.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrizeActivityClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final WebViewFragment fragment;
    final Dialog dialog;

    static {
        ajc$preClinit();
    }

    PrizeActivityClickListener(WebViewFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    // Registers the static join point used by the click-tracking aspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("KLMWebViewFragment.java", PrizeActivityClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.KLMWebViewFragment$7", "android.view.View", "v", "", "void"), 388);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);

        try {
            this.dialog.dismiss();
            // Each link is null-checked, so a missing lotteryStart or data skips the toast; it
            // shows only when isSwitch is false.
            if (PrestrainManager.lotteryStart != null && PrestrainManager.lotteryStart.data != null && !PrestrainManager.lotteryStart.data.isSwitch) {
                ToastUtils.showToast("抽奖活动已下线!");
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        }

    }
}
