// Stand-in for MobSDK core (com.mob.MobSDK), which no registry serves: keeps the application context for the
// ShareSDK and SMSSDK stand-ins.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
