package zwp.enway.com.hh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account's fields, kept in their own preferences file beside ZwpPreUtil's, so that
 * ZhAccountPrefUtil can overwrite them without touching the app settings.
 */
public class ZwpAccountPreUtil {

    private static final String ACCOUNT_PREFERENCES = "account_prefs";

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void savePref(Context context, String key, String value) {
        pref(context).edit().putString(key, value).commit();
    }

    /** An absent field reads as "". */
    public static String getStringPref(Context context, String key) {
        return pref(context).getString(key, "");
    }
}
