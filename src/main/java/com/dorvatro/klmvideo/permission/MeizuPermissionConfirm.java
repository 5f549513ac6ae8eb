/*
 * Callback that FloatWindowManager uses for Meizu ROMs on every Android version. A confirmation
 * forwards the stored context to MeizuPermission.request, and a refusal is only logged as an
 * error.
 */
package com.dorvatro.klmvideo.permission;

import android.content.Context;

import com.dorvatro.klmvideo.base.Logger;

class MeizuPermissionConfirm implements FloatWindowManager.OnConfirmResult {
    final FloatWindowManager floatWindowManager;

    final Context context;

    MeizuPermissionConfirm(FloatWindowManager fwm, Context context) {
        this.floatWindowManager = fwm;
        this.context = context;
    }

    @Override
    public void confirmResult(boolean confirm) {
        if (confirm) {
            MeizuPermission.request(context);
        }
        else {
            Logger.error("FloatWindowManager",  "ROM:meizu, user manually refuse OVERLAY_PERMISSION");
        }
    }

}
