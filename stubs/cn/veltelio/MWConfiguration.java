// Stand-in for the VelteLio deep-link / marketing SDK's MWConfiguration (cn.veltelio), which the tree references but does not hold.
package cn.veltelio;

import android.content.Context;

public class MWConfiguration {
    private static Context context;

    private String channel;
    private boolean logEnable;
    private boolean pageTrackWithFragment;
    private int sharePlatform;

    public MWConfiguration(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public MWConfiguration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public MWConfiguration setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrackWithFragment) {
        this.pageTrackWithFragment = pageTrackWithFragment;
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }

    public boolean isLogEnable() {
        return logEnable;
    }
}
