// Stand-in for the Qihoo LiveCloud SDK's plugin HttpRequest: a request whose okhttp3 response (as the host's client gives it) the subclass turns into the listener's answer (com.qihoo.livecloud.plugin.base.network.HttpRequest), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin.base.network;

import okhttp3.Response;

public abstract class HttpRequest<T> {
    protected final int mMethod;
    protected final String mUrl;
    protected final HttpListener mListener;

    public HttpRequest(int method, String url, HttpListener listener) {
        this.mMethod = method;
        this.mUrl = url;
        this.mListener = listener;
    }

    public abstract void onResponse(Response response);

    public void onFailure(HttpError error) {
        if (mListener != null) {
            mListener.onFailure(error);
        }
    }

}
