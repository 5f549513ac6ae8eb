/*
 * Request whose result is the raw response body stream, passed to the listener without being read
 * or closed, so the receiver must consume and close it.
 */
package com.qihoo.livecloud.plugin.base.network.request;

import com.qihoo.livecloud.plugin.base.network.HttpError;
import com.qihoo.livecloud.plugin.base.network.HttpListener;
import com.qihoo.livecloud.plugin.base.network.HttpRequest;

import java.io.InputStream;

import okhttp3.Response;

public class InputStreamRequest extends HttpRequest<InputStream> {
    public InputStreamRequest(int method, String url, HttpListener listener) {
        super(method, url, listener);
    }

    public InputStreamRequest(String url, HttpListener listener) {
        // Delegates with method code 0.
        this(0, url, listener);
    }

    @Override
    public void onResponse(Response response) {
        // With no listener nothing happens, and even a null response is not reported.
        if (mListener != null) {
            if (response == null) {
                // A null response is reported through onFailure with an empty message and code 1.
                onFailure(new HttpError("", 1));
            } else {
                InputStream stream = response.body().byteStream();
                mListener.onResponse(stream);
            }
        }
    }
}
