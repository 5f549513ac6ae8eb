// Stand-in for the Qihoo answer SDK's ApkUtils (com.qihoo.answer.sdk.utils.ApkUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
