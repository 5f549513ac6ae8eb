// Stand-in for Tencent TUIKit's TUIKit (com.tencent.qcloud.uikit), the customised TUIKit fork the app was built with; no registry serves it.
// Holds the fork's shared static tables (tribes, icons, names) and maps a member role or credit to a title and colour.
package com.tencent.qcloud.uikit;

import android.content.Context;
import android.graphics.Color;

import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUIKit {
    /** Joined groups by id; a null value marks a group joined but not yet reloaded. */
    public static Map<String, TIMGroupBaseInfo> tribes = new HashMap<>();
    public static Map<String, String> tribeIcons = new HashMap<>();
    public static Map<String, String> userIcons = new HashMap<>();
    public static Map<String, String> userNames = new HashMap<>();
    /** Groups quit in this session whose conversations are to be removed from the list. */
    public static List<String> toDelete = new ArrayList<>();
    /** Icon shown for system messages. */
    public static String systemHead;

    private static Context appContext;
    private static int sdkAppId;
    private static BaseUIKitConfigs baseConfigs;
    private static String selfFaceUrl;
    private static String selfId;

    public static void init(Context context, int appId, BaseUIKitConfigs configs) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sdkAppId = appId;
        baseConfigs = configs;
    }

    public static BaseUIKitConfigs getBaseConfigs() {
        if (baseConfigs == null) {
            baseConfigs = BaseUIKitConfigs.getDefaultConfigs();
        }
        return baseConfigs;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setUserProfile(String faceUrl, String userId) {
        selfFaceUrl = faceUrl;
        selfId = userId;
        if (userId != null) {
            userIcons.put(userId, faceUrl);
        }
    }

    /** Group roles as in the IM SDK: 400 owner, 300 admin, anything else a member. */
    public static String getTitle(int role) {
        if (role >= 400) {
            return "群主";
        } else if (role >= 300) {
            return "管理员";
        }
        return "成员";
    }

    public static int getChatColor(int role) {
        if (role >= 400) {
            return Color.rgb(0xE6, 0x5C, 0x00);
        } else if (role >= 300) {
            return Color.rgb(0x1E, 0x6F, 0xD9);
        }
        return Color.rgb(0x66, 0x66, 0x66);
    }
}
