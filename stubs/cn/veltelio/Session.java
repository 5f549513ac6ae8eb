// Stand-in for the VelteLio deep-link / marketing SDK's Session (cn.veltelio), which the tree references but does not hold.
// Analytics sessions: it records the session start and end times in memory.
package cn.veltelio;

import android.content.Context;

public class Session {
    private static long sessionStart;
    private static long sessionEnd;

    public static void setAutoSession(Context context) {
        sessionStart = System.currentTimeMillis();
        sessionEnd = 0;
    }

    public static void onKillProcess() {
        sessionEnd = System.currentTimeMillis();
    }

    public static long getSessionStart() {
        return sessionStart;
    }
}
