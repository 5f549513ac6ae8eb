// Stand-in for the Qihoo LiveCloud SDK's QHVCToolsPlugin: the tools plugin, managed like any other plugin (com.qihoo.livecloud.tools.QHVCToolsPlugin), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.tools;

import com.qihoo.livecloud.plugin.ILiveCloudPlugin;

public class QHVCToolsPlugin extends ILiveCloudPlugin {
    public static final String PLUGIN = "qhvc_tools";
    public static final String VERSION = "1.0.0";
    private static QHVCToolsPlugin instance;

    private QHVCToolsPlugin() {
        super(PLUGIN, VERSION);
    }

    public static synchronized QHVCToolsPlugin getInstance() {
        if (instance == null) {
            instance = new QHVCToolsPlugin();
        }
        return instance;
    }
}
