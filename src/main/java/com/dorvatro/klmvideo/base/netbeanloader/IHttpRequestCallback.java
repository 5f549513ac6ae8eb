package com.dorvatro.klmvideo.base.netbeanloader;

import java.util.List;

/** Answers of an IHttpRequest. */
public interface IHttpRequestCallback {
    /** code: 4 = 200 with body, 5 = 200 empty, 1 = no url or params, 2 = exception, else HTTP status. */
    void onRequsetComplete(boolean success, int code, String body, int tag);

    /** Params built again after the time offset changed (HTTP 410). */
    List<NameValuePair> reloadParams(int tag);
}
