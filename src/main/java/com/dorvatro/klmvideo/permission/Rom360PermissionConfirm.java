/*
 * Callback that FloatWindowManager uses for 360 ROMs below Android 6.0. A confirmation passes the
 * stored context to Qihoo360Permission.request, and a refusal is only logged as an error.
 */
package com.dorvatro.klmvideo.permission;

import android.content.Context;

import com.dorvatro.klmvideo.base.Logger;

class Rom360PermissionConfirm implements FloatWindowManager.OnConfirmResult {
    final FloatWindowManager floatWindowManager;

    final Context context;

    Rom360PermissionConfirm(FloatWindowManager fwm, Context context) {
        this.floatWindowManager = fwm;
        this.context = context;
    }

    @Override
    public void confirmResult(boolean confirm) {
        if (confirm) {
            Qihoo360Permission.request(context);
        }
        else {
            Logger.error("FloatWindowManager",  "ROM:360, user manually refuse OVERLAY_PERMISSION");
        }
    }

}
