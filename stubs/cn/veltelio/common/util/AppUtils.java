// Stand-in for the VelteLio marketing SDK's AppUtils (cn.veltelio.common.util.AppUtils), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.util;

import android.content.Context;

public class AppUtils {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
