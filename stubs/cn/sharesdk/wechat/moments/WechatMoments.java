// Stand-in for ShareSDK's platform WechatMoments (cn.sharesdk.wechat.moments), which no registry serves.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
