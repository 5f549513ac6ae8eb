// Stand-in for the Qihoo LiveCloud SDK's QHVCSdk: keeps the configuration the player is set up with (com.qihoo.livecloud.sdk.QHVCSdk), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.sdk;

import com.qihoo.livecloud.tools.Stats;

public class QHVCSdk {
    private static final QHVCSdk INSTANCE = new QHVCSdk();
    private QHVCSdkConfig config;

    public static QHVCSdk getInstance() {
        return INSTANCE;
    }

    public void init(QHVCSdkConfig config) {
        this.config = config;
        if (config.getContext() != null) {
            Stats.init(config.getContext());
        }
    }

    public QHVCSdkConfig getConfig() {
        return config;
    }
}
