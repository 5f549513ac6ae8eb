// Stand-in for lzy okhttputils' OkHttpUtils (com.lzy.okhttputils), which no registry serves: the shared
// configuration (timeouts in ms, cookie store, common parameters) turned into an okhttp3 client.
package com.lzy.okhttputils;

import android.app.Application;

import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpParams;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private static Application context;

    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private HttpParams commonParams;
    private String debugTag;

    public static void init(Application app) {
        context = app;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Only the tag is stored, and no logging is added, unlike the library, which logs requests
     * under this tag.
     */
    public OkHttpUtils debug(String tag) {
        this.debugTag = tag;
        return this;
    }

    public OkHttpUtils setConnectTimeout(int ms) {
        builder.connectTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setReadTimeOut(int ms) {
        builder.readTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setWriteTimeOut(int ms) {
        builder.writeTimeout(ms, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpUtils setCookieStore(final PersistentCookieStore store) {
        builder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                store.saveCookies(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return store.loadCookies(url);
            }
        });
        return this;
    }

    /**
     * The parameters are kept but never added to requests here, whereas the library adds them to
     * each request.
     */
    public OkHttpUtils addCommonParams(HttpParams params) {
        this.commonParams = params;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return builder.build();
    }
}
