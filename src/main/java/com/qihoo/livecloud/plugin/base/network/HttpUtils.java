/*
 * Static helpers for the HTTP layer. They append query parameters to a URL and compose a
 * query-string suffix of app, device and network details. They also compute an MD5 of the app's
 * first signing certificate and build a browser-style user agent. getExtra reads the application
 * context from PluginConfig, which must be set before it runs, and calls getSign. getSign keeps
 * its result in the static signature field, so the package manager is queried only until a
 * non-empty signature has been found.
 */
package com.qihoo.livecloud.plugin.base.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.livecloud.plugin.core.PluginConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Stats;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class HttpUtils {

    private final static String TAG = HttpUtils.class.getSimpleName();

    private static String signature;


    public static String formatUrlByMethod(String url, Map<String, String> params) {
        if (params != null && params.size() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    String value = params.get(key);
                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    builder.appendQueryParameter(key, value);
                }
            }
            return builder.toString();
        }
        return url;
    }

    public static HashMap<String, String> getDefaultHttpHeader(URL url) {
        HashMap<String, String> map = new HashMap<>();
        return map;
    }

    public static String getExtra(String channel) {
        StringBuilder extraBuilder = new StringBuilder();

        // The network type comes from NetUtil for the application context.
        String network = getNetWorkTypeToString(PluginConfig.getAppContext());
        String version = Stats.getVersion();
        // A new random UUID and a timestamp in seconds are made on each call, so two calls return
        // different strings.
        String sdk_rand = UUID.randomUUID().toString();
        String sdk_time = String.valueOf(System.currentTimeMillis() / 1000);
        String packageName = PluginConfig.getAppContext().getPackageName();
        String sign = getSign(PluginConfig.getAppContext(), PluginConfig.getAppContext().getPackageName());

        // Every fragment starts with "&", so the result can be appended after an existing query
        // string. Values above this try block are appended without URL encoding.
        extraBuilder.append("&platform=").append("android");
        extraBuilder.append("&network=").append(network);
        extraBuilder.append("&version=").append(version);
        extraBuilder.append("&sdk_rand=").append(sdk_rand);
        // netspeed is always the fixed value 1024.
        extraBuilder.append("&netspeed=").append("1024");
        extraBuilder.append("&sdk_time=").append(sdk_time);
        extraBuilder.append("&sdk_packagename=").append(packageName);

        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("sdk_rand", sdk_rand);
        params.put("sdk_time", sdk_time);
        params.put("sdk_packagename", packageName);
        params.put("sdk_signature", sign);

        // Device fields are URL-encoded as UTF-8. If one throws, the fields already appended are
        // kept, the rest are dropped, and the error is only logged.
        try {
            extraBuilder.append("&device=").append(URLEncoder.encode(Build.DEVICE, "utf-8"));

            extraBuilder.append("&devicebrand=").append(URLEncoder.encode(Build.BRAND, "utf-8"));

            extraBuilder.append("&devicemanufacturer=").append(URLEncoder.encode(Build.MANUFACTURER, "utf-8"));

            extraBuilder.append("&model=").append(URLEncoder.encode(Build.MODEL, "utf-8"));

            extraBuilder.append("&androidversion=").append(URLEncoder.encode(Build.VERSION.RELEASE, "utf-8"));

            extraBuilder.append("&androidversioncode=").append(URLEncoder.encode(Build.VERSION.SDK_INT + "", "utf-8"));
        } catch (Throwable e) {
            Logger.e("Logger", "Logger," + e.getMessage());
        }
        return extraBuilder.toString();
    }

    public static String getNetWorkTypeToString(Context context) {
        return NetUtil.getNetWorkTypeToString(context);
    }

    /**
     * get App rawSignature
     */
    public static Signature[] getRawSignature(Context context, String packageName) {
        // A null or empty package name returns null without using the context.
        if (packageName == null || packageName.length() == 0) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES asks for the signing certificates. An unknown package is caught below
            // and yields null.
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return packageInfo.signatures;
    }


    /**
     * get App MD5 Signature
     */
    public static String getSign(Context context, String packageName) {
        Logger.d(TAG, "getSign:signature:" + signature);
        // The cache ignores both arguments, so after the first non-empty result every call returns
        // it, whatever package is passed. A null result is not cached, so the next call retries.
        if (!TextUtils.isEmpty(signature))
            return signature;

        Signature[] signs = getRawSignature(context, packageName);
        if (signs == null || signs.length == 0) {
            signature = null;
        } else {
            // Only the first certificate is hashed; any further signatures are ignored.
            signature = MD5.encryptMD5(signs[0].toByteArray());
        }
        Logger.d(TAG, "getSign:signature:" + signature);
        return signature;
    }


    private static String getUrl(URL url) {
        return url.getPath() + "?" + url.getQuery();
    }

    /**
     * Returns the host part, or "" when the string is not a valid URL.
     */
    private static String getUrlHost(String url) {
        String host;
        try {
            URL parsedUrl = new URL(url);
            host = parsedUrl.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            host = "";
        }
        return host;
    }

    /**
     * The system WebView user-agent string is read through reflection. If the context is null or
     * any step fails, a built-in template is used instead.
     */
    public static String getUserAgent(Context context) {
        String userAgent = null;
        if (context != null) {
            try {
                // read the system WebView user agent resource via reflection
                Class<?> R$string = Class.forName("com.android.internal.R$string");
                Field webview_ua_field = R$string.getDeclaredField("web_user_agent");
                int resId = (int) webview_ua_field.get(null);
                userAgent = context.getString(resId);
            } catch (Throwable e) {
            }

        }

        if (TextUtils.isEmpty(userAgent)) {
            // The template has two %s slots: the first receives the platform details built below,
            // the second "Mobile ".
            userAgent = "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 %sSafari/533.1";
        }

        Locale locale = Locale.getDefault();
        StringBuffer buffer = new StringBuffer();
        // Add version
        final String version = Build.VERSION.RELEASE;
        // For release "11", locale en_US, a REL build, model "M1" and build id "AB12", the buffer
        // becomes "11; en-us; M1 Build/AB12".
        if (version.length() > 0) {
            buffer.append(version);
        } else {
            // default to "1.0"
            buffer.append("1.0");
        }
        buffer.append("; ");
        String language = locale.getLanguage();
        if (language != null) {
            buffer.append(language.toLowerCase());
            String country = locale.getCountry();
            if (country != null) {
                buffer.append("-");
                buffer.append(country.toLowerCase());
            }
        } else {
            // default to "en"
            buffer.append("en");
        }
        // add the model for the release build
        if ("REL".equals(Build.VERSION.CODENAME)) {
            final String model = android.os.Build.MODEL;
            if (model.length() > 0) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        final String id = Build.ID;
        if (id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
        }

        // The same two arguments are applied to the system string when one was read.
        return String.format(userAgent, buffer, "Mobile ");
    }
}
