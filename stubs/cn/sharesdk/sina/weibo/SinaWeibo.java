// Stand-in for ShareSDK's platform SinaWeibo (cn.sharesdk.sina.weibo), which no registry serves.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
