// Stand-in for Tencent TUIKit's UIUtils (com.tencent.qcloud.uikit.common.utils), the customised TUIKit fork the app was built with; no registry serves it.
package com.tencent.qcloud.uikit.common.utils;

import android.content.res.Resources;

public class UIUtils {
    public static int getPxByDp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
