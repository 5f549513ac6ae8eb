package zwp.enway.com.hh.utils;

import android.util.Log;

/**
 * Helpers of the small app. Only what its built files call: a debug log line.
 */
public class CommonsUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
