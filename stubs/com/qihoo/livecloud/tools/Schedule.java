// Stand-in for the Qihoo LiveCloud SDK's Schedule: a stream name that is already a playable URL needs no scheduling; the scheduling servers are not reachable here, so any other request reports failure (event 5) (com.qihoo.livecloud.tools.Schedule), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.tools;

import java.util.Locale;

public class Schedule {
    public static final int EVENT_SUCCESS = 4;
    public static final int EVENT_FAILED = 5;

    public static boolean scheduleIsNecessary(String sn) {
        if (sn == null) {
            return false;
        }
        String lower = sn.toLowerCase(Locale.ROOT);
        return !(lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("rtmp://")
                || lower.startsWith("rtsp://") || lower.startsWith("file:") || lower.startsWith("/"));
    }

    public static void scheduleDoscheduling(String sid, String scheduleUrl, int delaySecond, String retry, String extra,
                                            int type, int count, String ip, String port, String sign, String codec,
                                            String quality, String streamType, ScheduleCallBack callback) {
        if (callback != null) {
            callback.scheduleState(EVENT_FAILED, type, sid, null);
        }
    }

    public static void scheduleDestroy(String sid) {
    }
}
