// Stand-in for the SensorsData Analytics Android SDK (com.sensorsdata.analytics.android.sdk.SensorsDataAPI),
// which no registry serves. Analytics service: it records each tracked event (with the registered super
// properties and the logged-in id) in memory instead of sending it to the server URL it was given.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SensorsDataAPI {

    public enum DebugMode { DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK }

    public enum AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN }

    private static SensorsDataAPI instance;

    private final String anonymousId = UUID.randomUUID().toString();
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private String serverUrl;
    private DebugMode debugMode = DebugMode.DEBUG_OFF;
    private String loginId;
    private boolean logEnabled;

    /**
     * The context and configure URL are ignored and nothing is ever sent to serverUrl in this
     * stub, unlike the real SDK, which uploads tracked events there.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, String configureUrl, DebugMode debugMode) {
        SensorsDataAPI api = sharedInstance();
        api.serverUrl = serverUrl;
        api.debugMode = debugMode;
        return api;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance();
    }

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        this.loginId = null;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                superProperties.put(key, properties.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * This stub only stores the list for isAutoTrackEnabled, whereas the real SDK records app
     * start and end events itself once these types are enabled.
     */
    public synchronized void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        autoTrackTypes.clear();
        autoTrackTypes.addAll(eventTypes);
    }

    public boolean isAutoTrackEnabled(AutoTrackEventType type) {
        return autoTrackTypes.contains(type);
    }

    public void enableLog(boolean enable) {
        this.logEnabled = enable;
    }

    /** The web page's own events are not bridged here; the view is left as given. */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean) {
    }

    /**
     * Every call is tracked in this stub, whereas the real SDK records an installation only once
     * per install.
     */
    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("distinct_id", loginId != null ? loginId : anonymousId);
            JSONObject props = new JSONObject(superProperties.toString());
            if (properties != null) {
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    props.put(key, properties.opt(key));
                }
            }
            event.put("properties", props);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        events.add(event);
        if (logEnabled || debugMode != DebugMode.DEBUG_OFF) {
            Log.i("SA.SensorsDataAPI", "track " + event + (serverUrl != null ? " -> " + serverUrl : ""));
        }
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(events);
    }
}
