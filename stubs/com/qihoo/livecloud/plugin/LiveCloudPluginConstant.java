// Stand-in for the Qihoo LiveCloud SDK's LiveCloudPluginConstant: the plugin result codes (com.qihoo.livecloud.plugin.LiveCloudPluginConstant), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin;

public interface LiveCloudPluginConstant {
    int RESULT_SUCCESS = 0;
    int RESULT_CANCELLED = 1;
    int RESULT_NO_DOWNLOADER = -1;
    int RESULT_DOWNLOAD_FAILED = -2;
    int RESULT_NOT_INSTALLED = -3;
}
