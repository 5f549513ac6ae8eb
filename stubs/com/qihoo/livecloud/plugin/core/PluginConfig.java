// Stand-in for the Qihoo LiveCloud SDK's PluginConfig (com.qihoo.livecloud.plugin.core.PluginConfig), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin.core;

import android.content.Context;

public class PluginConfig {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getAppContext() {
        return appContext;
    }
}
