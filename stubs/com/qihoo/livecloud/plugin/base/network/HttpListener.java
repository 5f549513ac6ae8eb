// Stand-in for the Qihoo LiveCloud SDK's plugin HttpListener (com.qihoo.livecloud.plugin.base.network.HttpListener), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin.base.network;

public interface HttpListener<T> {
    void onResponse(T response);

    void onFailure(HttpError error);
}
