// Stand-in for the Qihoo LiveCloud SDK's GPWebrtcSettings: hardware H.264 switches, off unless set (com.qihoo.livecloud.settings.GPWebrtcSettings), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.settings;

public class GPWebrtcSettings {
    private static final GPWebrtcSettings INSTANCE = new GPWebrtcSettings();
    private int enableLiveHwDecodeH264;
    private int enableLiveHwEncodeH264;

    public static GPWebrtcSettings getInstance() {
        return INSTANCE;
    }

    public int getEnableLiveHwDecodeH264() {
        return enableLiveHwDecodeH264;
    }

    public int getEnableLiveHwEncodeH264() {
        return enableLiveHwEncodeH264;
    }
}
