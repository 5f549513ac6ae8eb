/*
 * Identifies the phone maker from Build fields, using lowercase substring matches, so that the
 * caller can pick the right overlay-permission screen.
 */
package com.dorvatro.klmvideo.permission;

import android.os.Build;

/**
 * Tells the phone maker's system from the build fields, for the overlay permission screens.
 */
class RomDetector {

    private static boolean manufacturerIs(String... names) {
        // A null manufacturer becomes "", which matches no name. Lowercasing lets "Xiaomi" match
        // "xiaomi".
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name)) {
                return true;
            }
        }
        return false;
    }

    static boolean isMiui() {
        return manufacturerIs("xiaomi");
    }

    static boolean isMeizu() {
        // Also true when the display build id mentions flyme, whatever the manufacturer field
        // says.
        return manufacturerIs("meizu") || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }

    static boolean isHuawei() {
        return manufacturerIs("huawei");
    }

    static boolean is360() {
        // True if either name appears anywhere in the manufacturer.
        return manufacturerIs("qiku", "360");
    }

    static boolean isAlt() {
        return manufacturerIs("oppo");
    }

    static boolean isVivo() {
        return manufacturerIs("vivo");
    }
}
