// Stand-in for the Qihoo answer SDK's LeakUtils (a MediaTek WebView leak work-around; no such WebView here, so nothing to fix) (com.qihoo.answer.sdk.utils.LeakUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils;

import android.app.Activity;

public class LeakUtils {
    public static void fixMTKWebview(Activity activity) {
    }
}
