// Stand-in for the Qihoo answer SDK's ContextUtils (com.qihoo.answer.sdk.utils.ContextUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.content.Context;

public class ContextUtils {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        return appContext;
    }
}
