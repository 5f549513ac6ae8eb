// Stand-in for the Qihoo answer SDK's ValueStore: string values the answer pages keep, in the app's preferences (com.qihoo.answer.sdk.lightsky.webview.store.ValueStore), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.webview.store;

import android.content.Context;
import android.content.SharedPreferences;
import com.qihoo.answer.sdk.utils.ContextUtils;

public class ValueStore {
    private static SharedPreferences prefs() {
        return ContextUtils.getApplicationContext().getSharedPreferences("answer_sdk_value_store", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
