// Stand-in for ShareSDK's platform Dingding (cn.sharesdk.dingding.friends), which no registry serves.
package cn.sharesdk.dingding.friends;

import cn.sharesdk.framework.Platform;

public class Dingding extends Platform {
    public static final String NAME = "Dingding";

    @Override
    public String getName() {
        return NAME;
    }
}
