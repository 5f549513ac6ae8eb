/*
 * Base network bean that plugs app-wide settings into BaseNetBean. Cache files live under the
 * application's cache data directory and are named after the concrete subclass. Cookies and the
 * user agent go through KLMApplication, and requests default to GET. parseJson turns the response
 * body into the subclass's result class with fastjson and stores it in the inherited result field.
 */
package com.dorvatro.klmvideo.base;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;

public abstract class KlmNetBean extends BaseNetBean {

    public String getDebugJson() {
        return "";
    }

    @Override
    public String getCacheFileName() {
        return getClass().getSimpleName();
    }

    @Override
    public final String getCachePath() {
        return KLMApplication.cacheDataPath + "/";
    }

    @Override
    public String getDescription() {
        return "http://api.videoapp.example";
    }

    @Override
    public String getRequestKey() {
        return "http://pre.api.videoapp.example";
    }

    @Override
    public String getRequestMethod() {
        return "http://t.api.videoapp.example";
    }

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public final void setMainCookie(String cookie) {
        KLMApplication.COOKIE = cookie;
    }

    @Override
    public final String getUserAgent(Context context) {
        return KLMApplication.getUserAgent();
    }

    @Override
    public boolean parseJson(String json) {
        // In debug builds a subclass can return canned JSON from getDebugJson to replace the
        // server body; Profile.isDebug returns false as shown, so the server body is used.
        if (Profile.isDebug() && !TextUtils.isEmpty(getDebugJson())) {
            json = getDebugJson();
        }
        // An empty or null body leaves result untouched and still reports success.
        if (!TextUtils.isEmpty(json)) {
            try {
                result = JSON.parseObject(json, getResultClass());
            } catch (Exception e) {
                // Debug builds rethrow so that parse errors surface. Otherwise the failure is
                // logged with the raw json and the result class name, and reported as false.
                if (Profile.isDebug()) {
                    throw e;
                }
                Logger.e("KlmNetBean", "KlmNetBean parse json failed ! type: " + getResultClass().getSimpleName() + " json : " + json + "  error : " + e.toString());
                return false;
            }
        }
        return true;
    }
}
