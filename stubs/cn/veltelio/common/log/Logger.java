// Stand-in for the VelteLio deep-link / marketing SDK's Logger (cn.veltelio.common.log), which the tree references but does not hold.
package cn.veltelio.common.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "VelteLio";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
