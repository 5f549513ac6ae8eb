// Stand-in for the Qihoo answer SDK's ThreadUtils (com.qihoo.answer.sdk.utils.thread.ThreadUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
