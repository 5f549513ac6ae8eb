// Stand-in for the Qihoo LiveCloud SDK's CloudControlManager: the cloud control answer is not reachable here, so no settings JSON is held (the player uses its defaults) (com.qihoo.livecloud.tools.CloudControlManager), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.tools;

public class CloudControlManager {
    private static final CloudControlManager INSTANCE = new CloudControlManager();
    private String configJson;

    public static CloudControlManager getInstance() {
        return INSTANCE;
    }

    public String getConfigJson() {
        return configJson;
    }
}
