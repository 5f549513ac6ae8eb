// Stand-in for Tencent TUIKit's CheckPermission (com.tencent.qcloud.uikit.common.component.video.util), the customised TUIKit fork the app was built with; no registry serves it.
package com.tencent.qcloud.uikit.common.component.video.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class CheckPermission {
    /** True when the permission is held; otherwise asks for it through the fragment and returns false. */
    public static boolean checkPermission(Fragment fragment, Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }
}
