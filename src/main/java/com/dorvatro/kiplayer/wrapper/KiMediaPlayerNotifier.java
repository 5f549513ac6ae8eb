/*
 * Relays events, each a type string plus a JSON payload, to one static listener shared across the
 * process. An event sent while no listener is set is silently dropped, and setting a new listener
 * replaces the old one.
 */
package com.dorvatro.kiplayer.wrapper;

import org.json.JSONObject;

public class KiMediaPlayerNotifier {

    public interface OnEventListener {
        void onEvent(String type, JSONObject jsonObject);
    }

    private static OnEventListener mOnEventListener;

    public static void sendEvent(String type, JSONObject jsonObject) {
        if (null != mOnEventListener) {
            mOnEventListener.onEvent(type, jsonObject);
        }
    }

    public static void setOnEventListener(OnEventListener listener) {
        mOnEventListener = listener;
    }
}
