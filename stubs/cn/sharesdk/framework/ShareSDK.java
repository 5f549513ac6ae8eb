// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework), which no registry serves.
// Hands out one platform object per platform name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one platform object per name, built by reflection from a class in a package picked by name
 * (unknown names try cn.sharesdk) and cached, or null when that class cannot be built; account
 * records and developer info are also kept per name in memory.
 */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final Map<String, HashMap<String, Object>> DEV_INFO = new HashMap<>();
    private static final Map<String, PlatformDb> DBS = new HashMap<>();
    private static Context context;

    static synchronized PlatformDb dbOf(String name) {
        PlatformDb db = DBS.get(name);
        if (db == null) {
            db = new PlatformDb();
            DBS.put(name, db);
        }
        return db;
    }

    public static void initSDK(Context ctx) {
        context = ctx;
    }


    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            try {
                Class<?> type = Class.forName(packageOf(name) + "." + name);
                platform = (Platform) type.getDeclaredConstructor().newInstance();
                PLATFORMS.put(name, platform);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return platform;
    }

    public static Platform getPlatform(Context ctx, String name) {
        return getPlatform(name);
    }

    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        DEV_INFO.put(name, info);
    }

    public static synchronized HashMap<String, Object> getPlatformDevInfo(String name) {
        return DEV_INFO.get(name);
    }

    private static String packageOf(String name) {
        switch (name) {
            case "Wechat":
                return "cn.sharesdk.wechat.friends";
            case "WechatMoments":
                return "cn.sharesdk.wechat.moments";
            case "QQ":
                return "cn.sharesdk.tencent.qq";
            case "QZone":
                return "cn.sharesdk.tencent.qzone";
            case "SinaWeibo":
                return "cn.sharesdk.sina.weibo";
            case "Dingding":
                return "cn.sharesdk.dingding.friends";
            default:
                return "cn.sharesdk";
        }
    }
}
