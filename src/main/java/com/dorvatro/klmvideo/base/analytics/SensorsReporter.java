/*
 * Forwards named events and their JSON properties to the SensorsDataAPI shared instance. When
 * Profile enables logging, a readable dump of each event goes to the debug log first. Errors while
 * tracking are logged under the SensorsEvent tag, and errors in login and logout are swallowed.
 */
package com.dorvatro.klmvideo.base.analytics;

import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Iterator;

import org.json.JSONObject;

public class SensorsReporter {

    public static final String TAG = "SensorsEvent";

    /**
     * The duration only appears in the debug dump; track receives the same properties as in
     * trackEvent.
     */
    static void trackTimedEvent(String eventName, JSONObject properties, int durationInSecond) {
        try {
            logEventDebug(eventName, properties, durationInSecond);
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (Exception e) {
            Logger.e(TAG, "sensorsOnEventDuration Exception : " + e.getLocalizedMessage() + e.getMessage() + e.toString());
        }

    }

    /**
     * Builds an "eventName : …" line and then one "key : value" line per property, skipping null
     * keys. A duration line is added only when durationInSecond is above 0, which is why
     * trackEvent passes 0. Any exception while building is logged, not thrown.
     */
    private static void logEventDebug(String eventName, JSONObject properties, int durationInSecond) {
        if (!Profile.isLogEnabled()) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            sb.append("eventName : ").append(eventName).append("\n");
            if (properties != null) {
                Iterator<String> iterator = properties.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key == null) {
                        continue;
                    }
                    Object property = properties.get(key);
                    String value = property.toString();
                    if (value != null) {
                        sb.append(key)
                                .append(" : ").append(value).append("\n");
                    }
                }
            }

            if (durationInSecond > 0) {
                sb.append("duration : ").append(durationInSecond).append("\n");
            }
            Logger.d(TAG, sb.toString());
        } catch (Exception e) {
            Logger.e(TAG, e.toString() + e.getMessage());
        }
    }

    static void trackEvent(String eventName, JSONObject properties) {
        try {
            logEventDebug(eventName, properties, 0);
            SensorsDataAPI.sharedInstance().track(eventName, properties);
        } catch (Exception e) {
            Logger.e(TAG, "sensorsOnEvent Exception : " + e.getLocalizedMessage() + e.getMessage() + e.toString());
        }
    }

    public static void login(String phone) {
        try {
            // Passes the phone value to the SDK as the login id; any exception is ignored.
            SensorsDataAPI.sharedInstance().login(phone);
        } catch (Exception e) {
        }
    }

    public static void logout() {
        try {
            SensorsDataAPI.sharedInstance().logout();
        } catch (Exception e) {
        }
    }
}
