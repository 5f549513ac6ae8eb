/*
 * Callback that FloatWindowManager uses for Alt ROMs below Android 6.0. A confirmation passes the
 * stored context to AltPermission.request, and a refusal is only logged as an error.
 */
package com.dorvatro.klmvideo.permission;

import android.content.Context;

import com.dorvatro.klmvideo.base.Logger;

class AltPermissionConfirm implements FloatWindowManager.OnConfirmResult {
    final FloatWindowManager floatWindowManager;

    final Context context;

    AltPermissionConfirm(FloatWindowManager fwm, Context context) {
        this.floatWindowManager = fwm;
        this.context = context;
    }

    @Override
    public void confirmResult(boolean confirm) {
        // applyConfirmResult in FloatWindowManager passes true, so a request from there always
        // reaches this branch.
        if (confirm) {
            AltPermission.request(context);
        }
        else {
            Logger.error("FloatWindowManager",  "ROM:miui, user manually refuse OVERLAY_PERMISSION");
        }
    }

}
