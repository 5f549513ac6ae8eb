// Stand-in for the Qihoo LiveCloud SDK's LiveCloudPluginCallback (com.qihoo.livecloud.plugin.LiveCloudPluginCallback), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin;

import android.content.Context;

public interface LiveCloudPluginCallback {
    void onStart(Context context, String plugin);

    void onProgress(Context context, String plugin, int progress);

    void onComplete(Context context, String plugin, boolean background, int result);

    void onCancel(Context context, String plugin);
}
