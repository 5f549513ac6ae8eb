/*
 * Callback for Android 6.0+ ROMs that have no handling of their own. On confirmation it opens this
 * app's standard overlay settings screen, and any exception from that step is logged instead of
 * thrown. A refusal is logged at debug level only.
 */
package com.dorvatro.klmvideo.permission;

import android.content.Context;
import android.util.Log;

import com.dorvatro.klmvideo.base.Logger;

class OverlaySettingsConfirm implements FloatWindowManager.OnConfirmResult {
    final FloatWindowManager floatWindowManager;
    final Context context;

    OverlaySettingsConfirm(FloatWindowManager fwm, Context context) {
        this.floatWindowManager = fwm;
        this.context = context;
    }

    @Override
    public void confirmResult(boolean confirm) {
        if (confirm) {
            try {
                FloatWindowManager.openOverlaySettings(context);
            }
            catch (Exception e) {
                Logger.error("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
        else {
            Logger.debug("FloatWindowManager",  "user manually refuse OVERLAY_PERMISSION");
        }
    }
}
