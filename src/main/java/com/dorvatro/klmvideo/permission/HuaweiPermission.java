package com.dorvatro.klmvideo.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.klmvideo.base.Logger;

/**
 * Overlay permission on EMUI below Android 6.0: the app-ops check, and the maker's own
 * permission screen (the app's settings page when that screen is missing).
 */
class HuaweiPermission {

    static boolean check(Context context) {
        return PermissionUtils.checkBackgroundPermission(context);
    }

    static void request(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("FloatWindowManager", Logger.stackTraceOf(e));
            PermissionUtils.openAppSettings(context);
        }
    }
}
