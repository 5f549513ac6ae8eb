/*
 * Callback that FloatWindowManager uses for Huawei ROMs below Android 6.0. A confirmation passes
 * the stored context to HuaweiPermission.request, and a refusal is only logged as an error.
 */
package com.dorvatro.klmvideo.permission;

import android.content.Context;

import com.dorvatro.klmvideo.base.Logger;

class HuaweiPermissionConfirm implements FloatWindowManager.OnConfirmResult {
    final FloatWindowManager floatWindowManager;

    final Context context;

    HuaweiPermissionConfirm(FloatWindowManager fwm, Context context) {
        this.floatWindowManager = fwm;
        this.context = context;
    }

    @Override
    public void confirmResult(boolean confirm) {
        if (confirm) {
            HuaweiPermission.request(context);
        }
        else {
            Logger.error("FloatWindowManager",  "ROM:huawei, user manually refuse OVERLAY_PERMISSION");
        }
    }

}
