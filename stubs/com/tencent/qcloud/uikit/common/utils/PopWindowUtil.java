// Stand-in for Tencent TUIKit's PopWindowUtil (com.tencent.qcloud.uikit.common.utils), the customised TUIKit fork the app was built with; no registry serves it.
package com.tencent.qcloud.uikit.common.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class PopWindowUtil {
    /** A cancelable dialog for custom content; null when the activity is finishing. */
    public static AlertDialog buildCustomDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
