// Stand-in for the Qihoo answer SDK's DensityUtils (com.qihoo.answer.sdk.utils.DensityUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {
    public static DisplayMetrics getDisplayMetrics() {
        Context context = ContextUtils.getApplicationContext();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return Math.round(dp * getDisplayMetrics().density);
    }
}
