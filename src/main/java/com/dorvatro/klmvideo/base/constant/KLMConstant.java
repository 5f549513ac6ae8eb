package com.dorvatro.klmvideo.base.constant;

import android.Manifest;

import com.dorvatro.klmvideo.ui.activity.MainActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide values. The play qualities, slogan and empty-description tip are replaced by the
 * start-up config (AppConfigCallback) and by the quality menus.
 */
public class KLMConstant {
    /** Permissions asked for at start; the app asks again while one of them is denied. */
    public static final String[] NECESSARY_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    public static final String[] OPTIONAL_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /** Play quality (10 SD, 20 HD, 30 UHD) on Wi-Fi and on mobile data. */
    public static int wifiPlayQuality = 20;
    public static int mobilePlayQuality = 10;

    /** Seconds of watching a day needed before a withdrawal; 0: no requirement. */
    public static int withdrawWatchSeconds = 0;

    public static String defaultEmptyTip = "这个人很懒，什么都没有写";
    public static final String EMPTY_DESCRIPTION_TEXT = defaultEmptyTip;

    public static String shareSlogan = "好看的短视频都在这里";
    public static final String SHARE_SUB_TITLE = "快来和我一起玩";

    /** Deep-link route keys: the types MainActivity.handleRouteIntent handles. */
    public static final Map<String, Class<?>> routeClassMap = new HashMap<>();

    static {
        for (String key : new String[]{"play", "podcast", "topic", "html5", "search", "channel", "article", "collect", "tribe", "record"}) {
            routeClassMap.put(key, MainActivity.class);
        }
    }

    /** Reasons a video can be reported for. */
    public enum AccusationType {
        ILLEGAL, PORNOGRAPHY, OTHER
    }
}
