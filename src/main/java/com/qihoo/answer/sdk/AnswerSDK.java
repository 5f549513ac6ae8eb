/*
 * Static entry point for the answer feature: initSdk stores host settings from a Bundle, records
 * the device id, sets up the shared context and logging, initialises the player SDK and starts a
 * background memory read. The open methods each build an Intent for WebViewActivity with a url
 * extra and report whether startActivity succeeded. Login, share and invite-code handlers sit in
 * static fields that other code fetches through the getters; every value is process-wide and
 * replaced by the latest setter or initSdk call.
 */
package com.qihoo.answer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.answer.sdk.export.IInviteCodeReceiver;
import com.qihoo.answer.sdk.export.ILoginInterface;
import com.qihoo.answer.sdk.export.IShareInterface;
import com.qihoo.answer.sdk.helper.LoginResultHelper;
import com.qihoo.answer.sdk.lightsky.webview.WebViewActivity;
import com.qihoo.answer.sdk.utils.AnswerLogUtils;
import com.qihoo.answer.sdk.utils.ApkUtils;
import com.qihoo.answer.sdk.utils.ContextUtils;
import com.qihoo.answer.sdk.utils.DeviceUtils;
import com.qihoo.answer.sdk.utils.thread.BackgroundPoolExecutors;
import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;

import java.net.URLEncoder;

/**
 * 答题sdk主类
 */

public class AnswerSDK {
    /**
     * Channel from the Bundle's ch key, returned by getHostCh; null until initSdk reads it.
     */
    private static String sCh;
    private static IInviteCodeReceiver sInviteCodeReceiver;

    public static IInviteCodeReceiver getInviteCodeReceiver() {
        return sInviteCodeReceiver;
    }

    /**
     * Device id from DeviceUtils.getIMEI2, reset on every initSdk call; getUserId prefers it when
     * non-empty.
     */
    private static String sM2;
    private static boolean sIsDebug;

    private static String sBindUrl;
    /**
     * Written by the task initMemTotal posts; getMemTotal returns null until that task has run.
     */
    private static String sMemTotal;
    public static final String ANSWER_SDK_VERSION_CODE = String.valueOf(10006);

    private static ILoginInterface sLoginInterface;
    private static IShareInterface sShareInterface;


    public static final String KEY_CH = "ch";

    @Deprecated
    public static final String KEY_M2 = "m2";

    public static final String KEY_IS_DEBUG = "debug";
    public static final String KEY_BIND_URL = "bind_url";

    public static final String DEFAULT_DATI_URL = "https://dati.huajiao.com/million";

    public static final String HUAJIAO_HOST = "dati.huajiao.com";
    public static final String HUAJIAO_BIND_ACCOUNT = "https://dati.huajiao.com/user/active";

    public static final String HUAJIAO_BIND_ERROR_10001 = "10001";
    public static final String HUAJIAO_BIND_ERROR_10002 = "10002";

    /**
     * Returns the host app's package version code as text, or null when ContextUtils has no
     * application context.
     */
    private static String getVersion() {
        AnswerLogUtils.d("getVersion " + ContextUtils.getApplicationContext());
        if (ContextUtils.getApplicationContext() == null) {
            return null;
        }
        String version = String.valueOf(ApkUtils.getPackageVersionCode(ContextUtils.getApplicationContext(), ContextUtils.getApplicationContext().getPackageName()));
        AnswerLogUtils.d("getVersion version is " + version);
        return version;
    }

    /**
     * Falls back in order: a non-empty sM2, then null without an application context, then a fresh
     * IMEI2 lookup from that context.
     */
    private static String getUserId() {
        AnswerLogUtils.d("getUserId " + ContextUtils.getApplicationContext());
        String userId = null;
        if (!TextUtils.isEmpty(sM2)) {
            userId = sM2;
        } else if (ContextUtils.getApplicationContext() == null) {
            userId = null;
        } else {
            userId = DeviceUtils.getIMEI2(ContextUtils.getApplicationContext());
            AnswerLogUtils.d("getVersion userId is " + userId);
        }
        return userId;
    }

    private static void initContext(Context context) {
        ContextUtils.init(context);
    }

    private static void initLogUtils(boolean isDebug) {
        AnswerLogUtils.init(isDebug);
        AnswerLogUtils.d("initLogUtils " + isDebug);
    }

    /**
     * Runs the memory read on the shared background executor so initSdk returns without waiting
     * for it.
     */
    private static void initMemTotal() {
        BackgroundPoolExecutors.getGlobalExecutor().post(new Runnable() {
            @Override
            public void run() {
                sMemTotal = DeviceUtils.getMemory();
            }
        });
    }

    private static void initPlayer() {
        AnswerLogUtils.d("initPlayer start ");
        if (ContextUtils.getApplicationContext() != null) {
            // Without an application context this block is skipped and the player is not
            // initialised.
            QHVCSdkConfig.Builder builder = new QHVCSdkConfig.Builder(ContextUtils.getApplicationContext())
                    .setBusinessId("YOUR_BUSINESS_ID").setAppVersion(getVersion()).setUserId(getUserId());
            QHVCSdk.getInstance().init(builder.build());
        }
    }

    /**
     * A null bundle leaves debug, channel and bind URL at their previous values (false and null on
     * a first call); a missing key gives false or null.
     */
    public static void initSdk(Context context, Bundle bundle) {
        if (bundle != null) {
            sIsDebug = bundle.getBoolean(KEY_IS_DEBUG);
            sCh = bundle.getString(KEY_CH);
            sBindUrl = bundle.getString(KEY_BIND_URL);
        }
        sM2 = DeviceUtils.getIMEI2(context);

        // Must precede initPlayer, whose context check and its getVersion and getUserId calls all
        // read ContextUtils.getApplicationContext.
        initContext(context);
        initLogUtils(sIsDebug);
        initPlayer();
        initMemTotal();
    }

    public static void setInviteCodeReceiver(IInviteCodeReceiver inviteCodeReceiver) {
        sInviteCodeReceiver = inviteCodeReceiver;
    }

    /**
     * A null or empty url becomes DEFAULT_DATI_URL via getDatiUrl; returns false for a null
     * context or when startActivity throws.
     */
    public static boolean openAnswer(Context context, String url) {
        boolean result = false;
        if (context != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", getDatiUrl(url));
            // SINGLE_TOP reuses a WebViewActivity already at the top of the task instead of
            // stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * The one-argument URLEncoder.encode uses the platform default charset; if it throws, as it
     * does for null, the trace is printed and the input comes back unchanged.
     */
    public static String safeEncode(String value) {
        try {
            value = URLEncoder.encode(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The URL comes wholly from LoginResultHelper.buildLoginUrl; when it is empty nothing starts
     * and false is returned.
     */
    public static boolean openAnswerWithLoginInfo(Context context, String token, String userId, String nickName, String avatar, String gender, String inviteCode) {
        boolean result = false;
        if (context != null) {
            String url = LoginResultHelper.buildLoginUrl(token, userId, nickName, avatar, gender, inviteCode);
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    context.startActivity(intent);
                    result = true;
                } catch (Exception e) {
                    result = false;
                }
            }
        }
        return result;
    }

    public static void logoutHuajiaoAccount(Context context, String token) {
        LoginResultHelper.logout(context, token);
    }

    public static void setLoginInterface(ILoginInterface loginInterface) {
        sLoginInterface = loginInterface;
    }

    public static void setShareInterface(IShareInterface shareInterface) {
        sShareInterface = shareInterface;
    }

    public static ILoginInterface getLoginInterface() {
        return sLoginInterface;
    }

    public static IShareInterface getShareInterface() {
        return sShareInterface;
    }

    public static String getHostCh() {
        return sCh;
    }

    @Deprecated
    public static String getHostM2() {
        return sM2;
    }

    public static String getDatiUrl(String url) {
        // Either base then goes through LoginResultHelper.buildDatiUrl, so callers get its result
        // rather than the raw url.
        String datiUrl = (TextUtils.isEmpty(url) ? DEFAULT_DATI_URL : url);
        return LoginResultHelper.buildDatiUrl(datiUrl);
    }

    public static String getBindUrl() {
        return sBindUrl;
    }

    /**
     * Unlike openAnswer, bindUrl is passed as given, with no default and no rewriting.
     */
    public static boolean openAnswerBind(Context context, String bindUrl) {
        boolean result = false;
        if (context != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", bindUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    public static String getMemTotal() {
        return sMemTotal;
    }
}
