package com.dorvatro.klmvideo.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.base.Logger;

/**
 * Overlay permission on MIUI below Android 6.0: the app-ops check, and the maker's own
 * permission screen (the app's settings page when that screen is missing).
 */
class MiuiPermission {

    static boolean check(Context context) {
        return PermissionUtils.checkBackgroundPermission(context);
    }

    static void request(Context context) {
        Intent intent = new Intent();
        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("FloatWindowManager", Logger.stackTraceOf(e));
            PermissionUtils.openAppSettings(context);
        }
    }
}
