/*
 * Click handler for a dialog button that calls the DialogListener's rightClick, dismisses the
 * dialog, and reports the click to the analytics aspect.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Dialog;
import android.view.View;

import com.dorvatro.klmvideo.listener.DialogListener;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class DialogRightClickListenerC implements View.OnClickListener {

    /**
     * Built once in the static block and shared as the method description for every click on this
     * class.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    final DialogListener listener;
    final Dialog dialog;

    // join point through which the Sensors Data aspect tracks this click
    static {
        Factory factory = new Factory("CommonUtils.java", DialogRightClickListenerC.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.base.utils.CommonUtils$4", "android.view.View",
                        "v", "", "void"), 211);
    }

    DialogRightClickListenerC(DialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Created up front so the finally block can always hand it to the aspect.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        try {
            // rightClick runs before dismiss; if it throws, the dialog is not dismissed but the
            // click is still reported.
            this.listener.rightClick();
            CommonUtils.dismiss(this.dialog);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }
}
