/*
 * Static pass-throughs to MobclickAgent: events and valued events are recorded against the
 * KLMApplication instance, and login and logout set or clear the profile account.
 */
package com.dorvatro.klmvideo.base.analytics;

import com.dorvatro.klmvideo.KLMApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/** Sends events and the signed-in user to UMeng analytics, beside SensorsReporter. */
public class StatReporter {

    public static void trackEvent(String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(KLMApplication.getInstance(), eventId, params);
    }

    public static void trackTimedEvent(String eventId, Map<String, String> params, int duration) {
        // duration is sent as the event's numeric value alongside the parameter map.
        MobclickAgent.onEventValue(KLMApplication.getInstance(), eventId, params, duration);
    }

    public static void login(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void logout() {
        MobclickAgent.onProfileSignOff();
    }
}
