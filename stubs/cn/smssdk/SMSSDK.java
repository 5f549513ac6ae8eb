// Stand-in for SMSSDK (cn.smssdk.SMSSDK), which no registry serves. Verification-code service: no SMS can be
// sent here, so getVerificationCode makes a random four-digit code for the number and writes it to the log
// (tag "SMSSDK"); submitVerificationCode checks the code given against it and reports the result to the
// registered handlers as the real service does.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int RESULT_ERROR = 0;
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static synchronized void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        synchronized (SMSSDK.class) {
            CODES.put(country + phone, code);
        }
        Log.i("SMSSDK", "verification code for " + country + " " + phone + ": " + code);
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String expected;
        synchronized (SMSSDK.class) {
            expected = CODES.get(country + phone);
        }
        if (expected != null && expected.equals(code)) {
            synchronized (SMSSDK.class) {
                CODES.remove(country + phone);
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"status\":468,\"detail\":\"wrong verification code\"}"));
        }
    }

    private static void dispatch(int event, int result, Object data) {
        List<EventHandler> handlers;
        synchronized (SMSSDK.class) {
            handlers = new ArrayList<>(HANDLERS);
        }
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
