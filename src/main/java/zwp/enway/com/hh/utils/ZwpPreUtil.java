/*
 * Static helpers over one private SharedPreferences file, "app_prefs". The file is opened lazily
 * on first use and cached in a static field together with the last editor. Writers commit
 * synchronously, and readers return the supplied default when anything throws. The class also
 * holds a mobile-number format check and a count formatter.
 */
package zwp.enway.com.hh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class ZwpPreUtil {

    private static final String APPLICATION_PREFERENCES = "app_prefs";
    /**
     * Opened once with the first Context passed in and reused for every later call.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    public static void saveStringPref(Context context, String key, String value) {
        initEditor(context);
        editor.putString(key, value);
        // commit writes synchronously and its boolean result is ignored.
        editor.commit();
    }

    public static void saveBooleanPref(Context context, String key, boolean value) {
        initEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void saveIntPref(Context context, String key, int value) {
        initEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A missing key reads as the empty string.
     */
    public static String getStringPref(Context context, String key) {
        return getStringPref(context, key, "");
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        try {
            initPref(context);
            return pref.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        try {
            initPref(context);
            return pref.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        try {
            initPref(context);
            return pref.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    private static void initEditor(Context context) {
        initPref(context);
        // Each save starts a fresh editor on the cached preferences.
        editor = pref.edit();
    }

    private static void initPref(Context context) {
        if (pref == null) {
            pref = context.getSharedPreferences(APPLICATION_PREFERENCES, Context.MODE_PRIVATE);
        }
    }


    /**
     * 验证手机号是否正确
     */
    public static boolean isMobileNO(String mobiles) {
        // The whole string must match: 1, then one of 3, 4, 5, 7 or 8, then nine digits. For
        // example "13800000000" passes and "12800000000" fails, and null or empty returns false
        // before matching.
        String telRegex = "[1][34578]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    public static String numberToK(String number) {
        String score="";
        if(TextUtils.isEmpty(number)){
            score="";
        }else{
            // parseInt is not guarded, so a non-integer such as "1.5" throws NumberFormatException
            // to the caller. "1500" becomes 1.5 and is returned as "1.5k", and "999" is returned
            // unchanged.
            if(Integer.parseInt(number)>=1000){
                DecimalFormat df = new DecimalFormat("0.0");
                float thousands = Float.parseFloat(number) / 1000;
                score=df.format(thousands)+"k";
            }else{
                score=number;
            }
        }
        return score;
    }


}
