// Stand-in for the Qihoo answer SDK's NetworkMonitor (com.qihoo.answer.sdk.utils.net.NetworkMonitor), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.qihoo.answer.sdk.utils.ContextUtils;

public class NetworkMonitor {
    private static NetworkInfo cached;

    public static synchronized NetworkInfo getNetworkInfo(boolean forceUpdate) {
        if (forceUpdate || cached == null) {
            Context context = ContextUtils.getApplicationContext();
            if (context == null) {
                return null;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cached = manager == null ? null : manager.getActiveNetworkInfo();
        }
        return cached;
    }
}
