/*
 * Contract for sending one request with its params, method, cookie flags and optional upload file;
 * answers and param rebuilds come back through IHttpRequestCallback, keyed by an int tag.
 */
package com.dorvatro.klmvideo.base.netbeanloader;

import com.dorvatro.klmvideo.base.netbeanloader.baseNetBean.BaseNetBean;

import java.io.File;
import java.util.List;

/** Sends one request and reports to the callback. */
public interface IHttpRequest {
    void startRequest(String url, List<NameValuePair> params, IHttpRequestCallback callback,
                      boolean httpPost, int tag, boolean saveCookie, boolean getCookie, File uploadFile, BaseNetBean netBean);
}
