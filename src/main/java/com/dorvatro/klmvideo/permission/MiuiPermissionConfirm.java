/*
 * Callback that FloatWindowManager uses for MIUI ROMs below Android 6.0. A confirmation hands the
 * stored context to MiuiPermission.request, and a refusal is only logged as an error.
 */
package com.dorvatro.klmvideo.permission;

import android.content.Context;

import com.dorvatro.klmvideo.base.Logger;

class MiuiPermissionConfirm implements FloatWindowManager.OnConfirmResult {
    final FloatWindowManager floatWindowManager;

    final Context context;

    MiuiPermissionConfirm(FloatWindowManager fwm, Context context) {
        this.floatWindowManager = fwm;
        this.context = context;
    }

    @Override
    public void confirmResult(boolean confirm) {
        if (confirm) {
            MiuiPermission.request(context);
        }
        else {
            Logger.error("FloatWindowManager",  "ROM:miui, user manually refuse OVERLAY_PERMISSION");
        }
    }

}
