// Stand-in for the Qihoo answer SDK's AnswerLogUtils (com.qihoo.answer.sdk.utils.AnswerLogUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.util.Log;

public class AnswerLogUtils {
    private static boolean debug;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String message) {
        if (debug) {
            Log.d("AnswerSDK", String.valueOf(message));
        }
    }
}
