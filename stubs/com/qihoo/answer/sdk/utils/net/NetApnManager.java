// Stand-in for the Qihoo answer SDK's NetApnManager: the current network type (ConnectivityManager type, -1 when none) and the sub-network code of NetConsts (com.qihoo.answer.sdk.utils.net.NetApnManager), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetApnManager {
    public static class NetApnConfig {
        public int netType = -1;
        public int subNetType = NetConsts.NO_CONNECTION;
    }

    public static NetApnConfig getNetApnConfig() {
        NetApnConfig config = new NetApnConfig();
        NetworkInfo info = NetworkMonitor.getNetworkInfo(true);
        if (info == null || !info.isConnected()) {
            return config;
        }
        config.netType = info.getType();
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            config.subNetType = NetConsts.WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    config.subNetType = NetConsts.MOBILE_2G_NET;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_NR:
                    config.subNetType = NetConsts.MOBILE_4G;
                    break;
                default:
                    config.subNetType = NetConsts.MOBILE_3G_NET;
                    break;
            }
        } else {
            config.subNetType = NetConsts.DEFAULT;
        }
        return config;
    }
}
