/*
 * Contract a request bean fulfils for the loader: where and how to send it (URL, parameters,
 * method, upload file, User-Agent), cookie behaviour, cache location, and JSON parsing and output
 * of its result.
 */
package com.dorvatro.klmvideo.base.netbeanloader.baseNetBean;

import android.content.Context;

import com.dorvatro.klmvideo.base.netbeanloader.NameValuePair;

import java.io.File;
import java.util.List;

public interface INetBean {
    String HTTPGET = "GET";
    String HTTPPOST = "POST";

    String getUrl();

    List<NameValuePair> getParams();

    String getHttpMethod();

    Object getResult();

    String getCacheFileName();

    String getCachePath();

    File getUploadFile();

    boolean saveCookie();

    boolean setCookie();

    String getUserAgent(Context context);

    boolean parseJson(String json);

    String toJson();

    void setMainCookie(String cookie);
}
