// Stand-in for the Alibaba Cloud Push SDK's StringUtil (com.alibaba.sdk.android.ams.common.util), which no
// registry serves.
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
