// Stand-in for the Qihoo LiveCloud SDK's PluginRunningListener (com.qihoo.livecloud.plugin.core.PluginRunningListener), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin.core;

public interface PluginRunningListener {
    boolean isCancelled();

    void onProgress(int progress);
}
