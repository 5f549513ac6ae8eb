// Stand-in for the Qihoo LiveCloud SDK's Version (com.qihoo.livecloud.tools.Version), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.tools;

public class Version {
    /** True when the SDK version is at least the given one (dotted numbers). */
    public static boolean check(String required) {
        String[] have = Stats.getVersion().split("\\.");
        String[] need = required.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length ? Integer.parseInt(have[i]) : 0;
            int b = i < need.length ? Integer.parseInt(need[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return true;
    }
}
