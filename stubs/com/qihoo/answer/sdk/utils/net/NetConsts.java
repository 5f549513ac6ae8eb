// Stand-in for the Qihoo answer SDK's NetConsts: the sub-network codes NetUtils names (-1 none, 1 wifi, 2/3 3G, 4/5 2G, 6 default, 7 4G) (com.qihoo.answer.sdk.utils.net.NetConsts), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.utils.net;

public class NetConsts {
    public static final int NO_CONNECTION = -1;
    public static final int WIFI = 1;
    public static final int MOBILE_3G_WAP = 2;
    public static final int MOBILE_3G_NET = 3;
    public static final int MOBILE_2G_WAP = 4;
    public static final int MOBILE_2G_NET = 5;
    public static final int DEFAULT = 6;
    public static final int MOBILE_4G = 7;

    public static boolean isDataNet(int subNetType) {
        return (subNetType >= MOBILE_3G_WAP && subNetType <= MOBILE_2G_NET) || subNetType == MOBILE_4G;
    }
}
