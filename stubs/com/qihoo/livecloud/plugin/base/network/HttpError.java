// Stand-in for the Qihoo LiveCloud SDK's plugin HttpError (com.qihoo.livecloud.plugin.base.network.HttpError), which the tree references but does not hold and no registry serves.
package com.qihoo.livecloud.plugin.base.network;

public class HttpError {
    private final String message;
    private final int code;

    public HttpError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
