// Stand-in for the Qihoo LiveCloud SDK's Stats: the context and version the SDK was set up with (QHVCSdk.init sets them); play statistics (sessions and their events) are recorded in memory (com.qihoo.livecloud.tools.Stats), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Stats {
    public static final String VERSION = "1.0.0";
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static String getVersion() {
        return VERSION;
    }

    private static final Map<String, List<String>> SESSIONS = new LinkedHashMap<>();

    private static synchronized void record(String sessionId, String event) {
        List<String> events = SESSIONS.get(sessionId);
        if (events == null) {
            events = new ArrayList<>();
            SESSIONS.put(sessionId, events);
        }
        events.add(event);
    }

    public static void sessionStart(String sessionId, String userId, String channelId, String network, String sn, Map<String, String> extra) {
        record(sessionId, "start uid=" + userId + " cid=" + channelId + " net=" + network + " sn=" + sn + " " + extra);
    }

    public static void sessionStop(String sessionId) {
        record(sessionId, "stop");
    }

    public static synchronized void sessionDestroy(String sessionId) {
        SESSIONS.remove(sessionId);
    }

    public static void userBackground(String sessionId) {
        record(sessionId, "background");
    }

    public static void userForeground(String sessionId) {
        record(sessionId, "foreground");
    }

    public static void userStop(String sessionId) {
        record(sessionId, "user stop");
    }

    public static void notifyCommonStat(String sessionId, String key, int code, int value, String params) {
        record(sessionId, key + " " + code + " " + value + " " + params);
    }

    public static synchronized List<String> eventsOf(String sessionId) {
        List<String> events = SESSIONS.get(sessionId);
        return events == null ? new ArrayList<String>() : new ArrayList<>(events);
    }
}
