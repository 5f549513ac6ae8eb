/*
 * Static build and runtime profile. The server environment defaults to TEST in debug builds and
 * OFFICIAL otherwise, but a name saved under the environment_host preference overrides it. The log
 * switch is likewise a stored preference that defaults to the debug flag.
 */
package com.dorvatro.klmvideo.base;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.umeng.analytics.AnalyticsConfig;

public class Profile {
    public static String TAG = "klm";

    public static Environment getEnvironment() {
        Environment environment = (isDebug() ? Environment.TEST : Environment.OFFICIAL);
        // The stored string must match an Environment constant name exactly, since Enum.valueOf
        // throws IllegalArgumentException for any other value.
        environment = Enum.valueOf(Environment.class, SPUtils.getInstance().getString("environment_host", environment.name()));
        return environment;
    }

    public static boolean isOfficial() {
        return getEnvironment() == Environment.OFFICIAL;
    }

    public static boolean isTest() {
        return getEnvironment() == Environment.TEST;
    }

    public static boolean isPre() {
        return getEnvironment() == Environment.PRE;
    }

    public static boolean isLogEnabled() {
        return SPUtils.getInstance().getBoolean("LogStatus", isDebug());
    }

    public static String getChannel() {
        String channelId = AnalyticsConfig.getChannel(KLMApplication.getInstance());
        // An empty or missing analytics channel falls back to a fixed default channel name.
        return TextUtils.isEmpty(channelId) ? "guanwang" : channelId;
    }

    public static String getVersionName() {
        return "3.6.7";
    }

    public static int getVersionCode() {
        return 367;
    }

    public static boolean isDebug() {
        return false;
    }

    public static String getPackageName() {
        return "com.dorvatro.klmvideo";
    }

    public enum Environment {OFFICIAL, TEST, PRE}
}
