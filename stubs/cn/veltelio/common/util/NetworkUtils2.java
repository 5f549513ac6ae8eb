// Stand-in for the VelteLio marketing SDK's NetworkUtils2 (cn.veltelio.common.util.NetworkUtils2), which the tree references but does not hold and no registry serves.
package cn.veltelio.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import cn.veltelio.MWConfiguration;

public class NetworkUtils2 {
    private static final NetworkUtils2 INSTANCE = new NetworkUtils2();

    public static NetworkUtils2 getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        Context context = MWConfiguration.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
