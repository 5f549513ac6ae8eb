/*
 * Callback that reports either a result with a success flag or a failure.
 */
package com.dorvatro.klmvideo.data;

public interface DataCallBack {
    void onSuccess(Object result, boolean success);

    void onFail();
}
