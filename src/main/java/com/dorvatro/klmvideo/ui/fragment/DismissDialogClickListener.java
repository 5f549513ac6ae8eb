/*
 * Click listener that dismisses a dialog and reports each click to the analytics click aspect
 * through an AspectJ join point. The join point's static part is built once when the class loads,
 * and each click builds a join point from it before dismissing.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final WithdrawLoadCallback2 withdrawLoadCallback;
    final Dialog dialog;

    static {
        // The static part has to exist before any click, because onClick passes it to
        // Factory.makeJP.
        initJoinPoints();
    }

    DismissDialogClickListener(WithdrawLoadCallback2 withdrawLoadCallback, Dialog dialog) {
        this.withdrawLoadCallback = withdrawLoadCallback;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyWithDrawFragment.java", DismissDialogClickListener.class);
        // The signature and location given here are what the click aspect receives for every click
        // on this listener.
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.MyWithDrawFragment$2$2", "android.view.View", "v", "", "void"), 198);
    }

    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            try {
                this.dialog.dismiss();
            } finally {
                // Placing this in finally means the click is reported even when dismiss throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown as it is, without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable from the click aspect without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
