/*
 * Bridges H5 pages to native features. H5CallNative parses a JSON command carrying a method name,
 * a JavaScript callback name, params and extra, then hands them to one private handler. Handlers
 * that answer build a script of the form callback(json) and run it through the wrapper's
 * loadUrlSafely. State carries across calls in two maps: downloadApk records each finished file
 * under a numeric id, which installApk later looks up, and installApk parks its callback until
 * notifyInstallResult fires it. Downloads are queued on a one-thread executor.
 */
package com.qihoo.answer.sdk.lightsky.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.qihoo.answer.sdk.AnswerSDK;
import com.qihoo.answer.sdk.export.IInviteCodeReceiver;
import com.qihoo.answer.sdk.export.IShareResultInterface;
import com.qihoo.answer.sdk.helper.DownloadTask;
import com.qihoo.answer.sdk.helper.PageOpener;
import com.qihoo.answer.sdk.lightsky.webview.store.ValueStore;
import com.qihoo.answer.sdk.utils.AnswerLogUtils;
import com.qihoo.answer.sdk.utils.ApkUtils;
import com.qihoo.answer.sdk.utils.ContextUtils;
import com.qihoo.answer.sdk.utils.CopyUtils;
import com.qihoo.answer.sdk.utils.ToastUtil;
import com.qihoo.answer.sdk.utils.net.NetUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 暴露给H5的接口
 */

public class JavascriptInterface {
    /**
     * Read each time a reply is sent, not captured once, so setWebView also redirects replies from
     * downloads and shares still in progress, and null suppresses them.
     */
    private WebViewWrapper webView;
    /**
     * One core thread and one max thread with an unbounded queue, so submitted downloads wait
     * their turn instead of running side by side.
     */
    private ExecutorService executor;
    public boolean interceptBack;
    public boolean debugMode;
    /**
     * Maps url.hashCode() to the saved file path. The same hash is sent to H5 as the download id,
     * so a later download with an equal hash replaces the earlier entry.
     */
    private Map<Integer, String> downloadPaths = new HashMap<>();
    /**
     * Keyed by H5 method name, so a second installApk call overwrites the first callback before it
     * is fired.
     */
    private Map<String, String> pendingCallbacks = new HashMap<>();
    protected Context context;

    /**
     * Receives changeLive requests; left null until setPageListener is called, in which case those
     * requests are dropped.
     */
    protected WebViewClientCallback pageListener;

    public JavascriptInterface(Context context, WebViewWrapper webView) {
        this.context = context;
        this.webView = webView;

        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Letting the core thread time out releases the worker after 60 idle seconds; the next
        // submit starts a new one.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    private void changeLive(String callback, String params) {
        // Reads the lowercase key liveurl, unlike openPage, which reads liveUrl. The callback
        // argument is always the literal "changeLive" supplied by the dispatcher.
        JSONObject json = parseJson(params);
        if (json != null) {
            String liveUrl = json.optString("liveurl");
            if (pageListener != null && !TextUtils.isEmpty(liveUrl)) {
                pageListener.onJsCall(callback, liveUrl, null, null);
            }
        }
    }

    private void openPage(String callback, String params, String extra) {
        JSONObject json = parseJson(params);
        if (json != null) {
            String url = json.optString("url");
            String liveUrl = json.optString("liveUrl");

            // url is required. With no liveUrl it opens a web page with an empty third argument;
            // with both present it opens a live page.
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(liveUrl)) {
                    PageOpener.openWebPage(context, url, "");
                } else {
                    PageOpener.openLivePage(context, url, liveUrl);
                }
            }
        }
    }

    private void openSchema(String params) {
        JSONObject json = parseJson(params);
        if (json != null) {
            String url = json.optString("uri");
            if (!TextUtils.isEmpty(url)) {
                // Any exception from parsing or starting the activity, such as no app handling the
                // URI, is swallowed and H5 gets no reply.
                try {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void downloadApk(String params, String callback) {
        JSONObject json = parseJson(params);
        if (json != null) {
            String url = json.optString("url");

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The name defaults to the URL's decimal hash and is replaced by the last path segment
            // only if that segment is non-empty and is not "/", "." or "..". For example, a URL
            // ending in /game.apk saves as Downloads/game.apk.
            String fileName = "" + url.hashCode();
            try {
                String lastSegment = Uri.parse(url).getLastPathSegment();
                if (!TextUtils.isEmpty(lastSegment) && !lastSegment.contains("/") && !".".equals(lastSegment) && !"..".equals(lastSegment)) {
                    fileName = lastSegment;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String filePath = dir.getAbsolutePath().concat("/").concat(fileName);

            try {
                File file = new File(filePath);
                // An older file of the same name is deleted first, so the download always writes a
                // fresh file.
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                AnswerLogUtils.d(e.getMessage());
            }

            // One result object is shared by both listener callbacks and filled in only once the
            // outcome is known.
            JSONObject result = new JSONObject();

            DownloadTask task = new DownloadTask(url, filePath, new DownloadTask.DownloadListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    // The hash is recomputed from the same url, so the id sent to H5 matches the
                    // key stored in downloadPaths, which installApk needs later.
                    int id = url.hashCode();
                    downloadPaths.put(id, filePath);
                    try {
                        result.put("status", "1");
                        result.put("id", id);
                    } catch (Exception e) {
                    }

                    if (webView != null) {
                        String jsStr = callback + "(" + result.toString() + ")";
                        webView.loadUrlSafely(jsStr);
                    }
                }

                @Override
                public void onError() {

                    try {
                        // On failure the id is an empty string, which installApk cannot parse into
                        // a stored key.
                        result.put("status", "0");
                        result.put("id", "");
                    } catch (Exception e) {
                    }

                    if (webView != null) {
                        String jsStr = callback + "(" + result.toString() + ")";
                        webView.loadUrlSafely(jsStr);
                    }
                }
            });

            executor.submit(task);
        }
    }

    private void checkNetworkType(String callback) {
        if (!TextUtils.isEmpty(callback)) {
            JSONObject result = new JSONObject();

            try {
                // Replies with type "1" for Wi-Fi, "2" for any other connected network and "-1"
                // when offline. An empty callback skips the check entirely.
                if (NetUtils.isNetworkConnected(true)) {//connected
                    if (NetUtils.isWiFI(true)) {//WIFI
                        result.put("type", "1");
                    } else {//MOBILE
                        result.put("type", "2");
                    }
                }
                else
                {
                    result.put("type", "-1");
                }
            } catch (Exception e) {
            }

            if (webView != null) {
                String jsStr = callback + "(" + result.toString() + ")";
                webView.loadUrlSafely(jsStr);
            }
        }
    }

    /**
     * Returns null for empty or malformed input, and every caller treats null as "do nothing", so
     * bad params never produce a reply.
     */
    private JSONObject parseJson(String params) {
        JSONObject json = null;

        if (!TextUtils.isEmpty(params)) {
            try {
                json = new JSONObject(params);
            } catch (Exception e) {
            }
        }

        return json;
    }

    private void sendInviteCode(String params) {
        JSONObject json = parseJson(params);
        if (json != null) {
            String inviteCode = json.optString("code");
            // The H5 field id is passed on as the package name argument. Any exception the host
            // receiver throws is printed rather than propagated.
            String packageName = json.optString("id");

            try {
                IInviteCodeReceiver invitationCodeReceiver = AnswerSDK.getInviteCodeReceiver();
                if (invitationCodeReceiver != null) {
                    invitationCodeReceiver.onInviteCodeReceive(context, packageName, inviteCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showToast(String callback, String params, String extra) {
        JSONObject json = parseJson(params);
        if (json != null) {
            String text = json.optString("text");
            if (!TextUtils.isEmpty(text)) {
                ToastUtil.showShort(context, text);
            }
        }
    }

    private void closePage(String callback, String params, String extra) {
        // Only an Activity context can be finished; with any other context the call has no effect.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private void getClientInfo(String callback, String params, String extra) {
        if (!TextUtils.isEmpty(callback)) {
            JSONObject json = new JSONObject();

            // A failing put leaves the later fields unset, but whatever was collected is still
            // sent to the callback.
            try {
                json.put("m2", AnswerSDK.getHostM2());
                json.put("version_sdk", AnswerSDK.ANSWER_SDK_VERSION_CODE);
                json.put("ch_host", AnswerSDK.getHostCh());
                json.put("apkid", context.getPackageName());
                json.put("version_host", String.valueOf(ApkUtils.getPackageVersionCode(context, context.getPackageName())));
            } catch (Exception e) {
            }

            if (webView != null) {
                String jsStr = callback + "(" + json.toString() + ")";
                webView.loadUrlSafely(jsStr);
            }
        }
    }

    private void getValue(String callback, String params, String extraStr) {
        if (!TextUtils.isEmpty(callback)) {
            JSONObject json = parseJson(params);
            if (json != null) {
                String key = json.optString("key");
                if (!TextUtils.isEmpty(key)) {
                    JSONObject result = new JSONObject();

                    try {
                        // The reply uses the requested key as its field name, with "" when nothing
                        // is stored, e.g. key "score" gives {"score":""}.
                        result.put(key, ValueStore.getString(key, ""));
                    } catch (Exception e) {
                    }

                    if (webView != null) {
                        String jsStr = callback + "(" + result.toString() + ")";
                        webView.loadUrlSafely(jsStr);
                    }
                }
            }
        }
    }

    private void setValue(String callback, String params, String extra) {
        JSONObject json = parseJson(params);
        if (json != null) {
            Iterator<String> iterator = json.keys();
            if (iterator != null) {
                // Every non-empty top-level key is stored through optString, so a number or nested
                // object is saved as its string form. No reply is sent.
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (!TextUtils.isEmpty(key)) {
                        ValueStore.putString(key, json.optString(key));
                    }
                }
            }
        }
    }

    private void copyText(String callback, String params, String extra) {
        JSONObject json = parseJson(params);
        if (json != null) {
            String text = json.optString("text");
            if (!TextUtils.isEmpty(text)) {
                CopyUtils.doCopy(context, text, null);
            }
        }
    }

    private void share(String callback, String params, String extra) {
        JSONObject json = parseJson(params);
        if (json != null) {
            // Without a host share interface it replies -1 at once; otherwise the host reports
            // later, with 0 for success and -1 for failure.
            if (AnswerSDK.getShareInterface() != null) {
                Bundle bundle = new Bundle();
                Iterator<String> iterator = json.keys();
                if (iterator != null) {
                    try {
                        // Every top-level key is copied into the Bundle as a string. An exception
                        // stops the copy, but the share still goes ahead with the keys copied so
                        // far.
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            bundle.putString(key, json.optString(key));
                        }
                    } catch (Exception e) {
                        AnswerLogUtils.d(e.getMessage());
                    }
                }

                AnswerSDK.getShareInterface().doShare(context, bundle, new IShareResultInterface() {
                    @Override
                    public void onShareResult(boolean success) {
                        if (webView != null) {
                            if (success) {
                                webView.loadUrlSafely(callback + "(0)");
                            } else {
                                webView.loadUrlSafely(callback + "(-1)");
                            }
                        }
                    }
                });
            } else {
                if (webView != null) {
                    webView.loadUrlSafely(callback + "(-1)");
                }
            }
        }
    }

    private void checkInstall(String callback, String params, String extra) {
        if (!TextUtils.isEmpty(callback)) {
            JSONObject json = parseJson(params);
            if (json != null) {
                String pnStr = json.optString("packageName");
                if (!TextUtils.isEmpty(pnStr)) {
                    JSONObject result = new JSONObject();

                    try {
                        // Replies {"status":"1"} when the package is installed and {"status":"0"}
                        // when it is not; an empty packageName gets no reply.
                        result.put("status", ApkUtils.isApkInstalled(context, pnStr) ? "1" : "0");
                    } catch (Exception e) {
                    }

                    if (webView != null) {
                        String jsStr = callback + "(" + result.toString() + ")";
                        webView.loadUrlSafely(jsStr);
                    }
                }
            }
        }
    }

    /**
     * Unlike the other handlers, the method name comes first and the callback last.
     */
    private void installApk(String methodName, String params, String callback) {
        JSONObject json = parseJson(params);
        if (json != null) {
            String idStr = json.optString("id");
            int id = 0;
            try {
                // A missing or non-numeric id leaves id at 0.
                id = Integer.parseInt(idStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String filePath = downloadPaths.get(id);
            if (!TextUtils.isEmpty(filePath)) {
                if (!TextUtils.isEmpty(filePath)) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//7.0以上
                        try {
                            File apkFile = new File(filePath);
                            // The authority is the application package name plus
                            // ".answer.sdk.fileprovider", and it must match a provider declared in
                            // the manifest, or getUriForFile throws.
                            Uri apkUri = FileProvider.getUriForFile(context, ContextUtils.getApplicationContext().getPackageName() + ".answer.sdk.fileprovider", apkFile);
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            context.startActivity(installIntent);
                        } catch (Exception e) {
                            AnswerLogUtils.d(e.getMessage());
                        }
                    } else {
                        try {
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                            context.startActivity(installIntent);
                        } catch (Exception e) {
                            AnswerLogUtils.d(e.getMessage());
                        }
                    }
                }
            }

            // The callback is stored whether or not a path was found or the installer started, and
            // it waits for notifyInstallResult.
            pendingCallbacks.put(methodName, callback);
        }
    }

    /**
     * Entry point for H5. The outer JSON needs a non-empty method; callback, params and extra
     * default to "" when absent. params is read with optString, so a nested object arrives as its
     * JSON text and each handler re-parses it with parseJson. Unknown method names fall through
     * the switch and are ignored.
     */
    public void H5CallNative(String params) {
        AnswerLogUtils.d("param:" + params);
        if (!TextUtils.isEmpty(params)) {
            JSONObject json = null;
            try {
                json = new JSONObject(params);
            } catch (Exception e) {
            }

            if (json != null) {
                String methodName = json.optString("method");
                if (!TextUtils.isEmpty(methodName)) {
                    String callback = json.optString("callback");//handler
                    String methodParams = json.optString("params");
                    String extra = json.optString("extra");//extra info

                    switch (methodName) {
                        case "close":
                            closePage(callback, methodParams, extra);
                            break;
                        case "copy":
                            copyText(callback, methodParams, extra);
                            break;
                        case "share":
                            share(callback, methodParams, extra);
                            break;
                        case "checkInstall":
                            checkInstall(callback, methodParams, extra);
                            break;
                        case "changeLive":
                            changeLive("changeLive", methodParams);
                            break;
                        case "toast":
                            showToast(callback, methodParams, extra);
                            break;
                        case "setValue":
                            setValue(callback, methodParams, extra);
                            break;
                        case "getValue":
                            getValue(callback, methodParams, extra);
                            break;
                        case "getClientInfo":
                            getClientInfo(callback, methodParams, extra);
                            break;
                        case "openPage":
                            openPage(callback, methodParams, extra);
                            break;
                        case "openSchema":
                            openSchema(methodParams);
                            break;
                        case "installApk":
                            installApk(methodName, methodParams, callback);
                            break;
                        case "downloadApk":
                            downloadApk(methodParams, callback);
                            break;
                        case "checkNetworkType":
                            checkNetworkType(callback);
                            break;
                        case "sendInviteCode":
                            sendInviteCode(methodParams);
                            break;
                    }
                }
            }
        }
    }

    public void setPageListener(WebViewClientCallback pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Affects every reply sent after this call, including those of downloads and shares already
     * under way.
     */
    public void setWebView(WebViewWrapper webView) {
        this.webView = webView;
    }

    /**
     * Fires the parked installApk callback at most once with {"status":"1"}. The entry is removed
     * before the web view is checked, so a null web view drops the reply for good.
     */
    void notifyInstallResult(Uri contentUri) {
        String callback = pendingCallbacks.get("installApk");
        if (!TextUtils.isEmpty(callback)) {
            pendingCallbacks.remove("installApk");
            if (webView != null) {
                JSONObject result = new JSONObject();
                try {
                    result.put("status", "1");
                } catch (Exception e) {
                }

                String jsStr = callback + "(" + result.toString() + ")";
                webView.loadUrlSafely(jsStr);
            }
        }
    }
}
