// Stand-in for the Qihoo LiveCloud SDK's plugin ThreadUtils (com.qihoo.livecloud.plugin.base.utils.ThreadUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin.base.utils;

public class ThreadUtils {
    public static String getCurThreadName() {
        return Thread.currentThread().getName();
    }
}
