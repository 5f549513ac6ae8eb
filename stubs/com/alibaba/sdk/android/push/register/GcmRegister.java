// Stand-in for the Alibaba Cloud Push SDK's vendor channel GcmRegister (com.alibaba.sdk.android.push.register), which no
// registry serves: the vendor channel is not present here, so registering does nothing and all pushes go
// through the main channel.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class GcmRegister {
    public static void register(Context context, String sendId, String applicationId) {
    }
}
