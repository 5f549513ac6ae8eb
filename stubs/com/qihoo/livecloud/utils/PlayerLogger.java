// Stand-in for the Qihoo LiveCloud SDK's PlayerLogger (com.qihoo.livecloud.utils.PlayerLogger), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.utils;

import android.util.Log;

public class PlayerLogger {
    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
