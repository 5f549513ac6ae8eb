/*
 * Positive-button handler for the permission-denied dialog. It opens the app settings page of the
 * PermissionsActivity it holds and then reports the click to DialogOnClickAspectj through an
 * AspectJ join point, even if opening settings threw. The static part of that join point is built
 * once, when the class loads.
 */
package com.dorvatro.klmvideo.permission;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.runtime.DialogOnClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;

    SettingsDialogClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }
    
    private static void initJoinPoints() {
        Factory factory = new Factory("PermissionsActivity.java", SettingsDialogClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.permission.PermissionsActivity$1", "android.content.DialogInterface:int", "dialog:which", "", "void"), 137);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A fresh join point is made for each click and carries this listener, the dialog and
            // the boxed button index.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint,
                    this, this, dialog, Conversions.intObject(which));
            try {
                this.activity.openAppSettings();
            } finally {
                // Placed in finally, so the click is reported even when opening settings throws.
                DialogOnClickAspectj.aspectOf().onClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Rethrown as is, so a checked throwable from the settings call or the aspect leaves
            // onClick unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart onClickJoinPoint;
}
