/*
 * Callback that FloatWindowManager uses for Vivo ROMs on Android 6.0 and later. A confirmation
 * opens this app's settings page through PermissionUtils.openAppSettings rather than an overlay
 * screen, and a refusal is only logged.
 */
package com.dorvatro.klmvideo.permission;

import android.content.Context;

import com.dorvatro.klmvideo.base.Logger;

class VivoPermissionConfirm implements FloatWindowManager.OnConfirmResult {
    final FloatWindowManager floatWindowManager;

    final Context context;

    VivoPermissionConfirm(FloatWindowManager fwm, Context context) {
        this.floatWindowManager = fwm;
        this.context = context;
    }

    @Override
    public void confirmResult(boolean confirm) {
        if (confirm) {
            PermissionUtils.openAppSettings(context);
        }
        else {
            Logger.error("FloatWindowManager",  "ROM:vivo, user manually refuse OVERLAY_PERMISSION");
        }
    }

}
