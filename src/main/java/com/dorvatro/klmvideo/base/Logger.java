/*
 * Static logging gate over android.util.Log. LOGLEVEL sets five boolean flags, each true when the
 * level exceeds its threshold, and every write method checks its flag before logging, turning a
 * null message into an empty string. The level starts at 5 (all on) or 0 (all off) depending on
 * Profile.isLogEnabled, and setDebugMode can switch it at runtime. The long-named methods only
 * forward to the one-letter ones.
 */
package com.dorvatro.klmvideo.base;

import android.util.Log;

public class Logger {
    public static boolean VERBOSE;
    public static boolean DEBUG;
    public static boolean INFO;
    public static boolean WARN;
    public static boolean ERROR;

    // 0: off, 1: error, 2: warn, 3: info, 4: debug, 5: verbose
    public static int LOGLEVEL = Profile.isLogEnabled() ? 5 : 0;

    static {
        // Computed once at class load. With LOGLEVEL 5 all five flags are true, and with 0 all are
        // false; a level of 2 would enable only WARN and ERROR.
        VERBOSE = LOGLEVEL > 4;
        DEBUG = LOGLEVEL > 3;
        INFO = LOGLEVEL > 2;
        WARN = LOGLEVEL > 1;
        ERROR = LOGLEVEL > 0;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg == null ? "" : msg);
        }
    }

    public static void d(String tag, String msg, Throwable thr) {
        if (DEBUG) {
            Log.d(tag, msg == null ? "" : msg, thr);
        }
    }

    /**
     * The variants without a tag parameter use Profile.TAG as the log tag.
     */
    public static void e(String msg) {
        if (ERROR) {
            Log.e(Profile.TAG, msg == null ? "" : msg);
        }
    }

    public static void e(String msg, Throwable thr) {
        if (ERROR) {
            Log.e(Profile.TAG, msg == null ? "" : msg, thr);
        }
    }

    public static void e(String tag, String msg) {
        if (ERROR) {
            Log.e(tag, msg == null ? "" : msg);
        }
    }

    public static void e(String tag, String msg, Throwable thr) {
        if (ERROR) {
            Log.e(tag, msg == null ? "" : msg, thr);
        }
    }

    /**
     * Returns the formatted stack trace whatever the current level is.
     */
    public static String stackTraceOf(Exception throwingEx) {
        return Log.getStackTraceString(throwingEx);
    }

    public static void i(String msg) {
        if (INFO) {
            Log.i(Profile.TAG, msg == null ? "" : msg);
        }
    }

    public static void i(String tag, String msg) {
        if (INFO) {
            Log.i(tag, msg == null ? "" : msg);
        }
    }

    public static void setDebugMode(boolean debug) {
        // The flags are cached copies of the level, so they must be recomputed here too; assigning
        // LOGLEVEL alone would not change what gets logged.
        LOGLEVEL = debug ? 5 : 0;
        VERBOSE = LOGLEVEL > 4;
        DEBUG = LOGLEVEL > 3;
        INFO = LOGLEVEL > 2;
        WARN = LOGLEVEL > 1;
        ERROR = LOGLEVEL > 0;
    }

    public static void v(String tag, String msg) {
        if (VERBOSE) {
            Log.v(tag, msg == null ? "" : msg);
        }
    }

    public static void w(String tag, String msg) {
        if (WARN) {
            Log.w(tag, msg == null ? "" : msg);
        }
    }

    // Long names used by most callers for d/e/i.
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable thr) {
        d(tag, msg, thr);
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String msg, Throwable thr) {
        e(msg, thr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable thr) {
        e(tag, msg, thr);
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }
}
