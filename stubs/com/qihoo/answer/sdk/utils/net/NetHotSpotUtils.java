// Stand-in for the Qihoo answer SDK's NetHotSpotUtils (com.qihoo.answer.sdk.utils.net.NetHotSpotUtils), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import com.qihoo.answer.sdk.utils.ContextUtils;

public class NetHotSpotUtils {
    public static boolean isNetMetered() {
        Context context = ContextUtils.getApplicationContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.isActiveNetworkMetered();
    }
}
