// Stand-in for the Alibaba Cloud Push SDK's vendor channel MiPushRegister (com.alibaba.sdk.android.push.register), which no
// registry serves: the vendor channel is not present here, so registering does nothing and all pushes go
// through the main channel.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
