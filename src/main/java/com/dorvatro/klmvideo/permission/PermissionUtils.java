/*
 * Helpers for the app's permission state: one opens the system app-details settings screen, the
 * other reports whether app op 24 is allowed. checkBackgroundPermission checks the API level and
 * hands off to checkOpAllowed. checkOpAllowed reaches AppOpsManager's checkOp through reflection
 * and turns any failure into false.
 */
package com.dorvatro.klmvideo.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.dorvatro.klmvideo.base.Logger;

import java.lang.reflect.Method;

public class PermissionUtils {

    /**
     * Builds a details-settings intent whose data URI is "package" plus a fixed package name, so
     * the screen shown is for that package whatever context is passed.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.dorvatro.klmvideo", null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * API 19 及以上检查 op 24 是否允许, 更低版本默认允许.
     *
     * @param context
     * @return 是否允许
     */
    public static boolean checkBackgroundPermission(Context context) {
        // Below API 19 the method returns true without asking the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return checkOpAllowed(context, 24);
        }
        return true;
    }

    /**
     * 通过反射调用 AppOpsManager.checkOp, 检查本应用的指定 op 是否为允许状态.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkOpAllowed(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp taking (op, uid, package) is looked up reflectively; any lookup,
                // invocation or unboxing failure lands in the catch below, and the method returns
                // false.
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                Object object = method.invoke(appOps, op, Binder.getCallingUid(), "com.dorvatro.klmvideo");
                return (int) object == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                Logger.error("VivoUtils", Logger.stackTraceOf(e));
            }
        } else {
            Logger.error("VivoUtils", "Below API 19 cannot invoke!");
        }
        return false;
    }
}
