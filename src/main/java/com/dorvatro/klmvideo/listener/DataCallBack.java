/*
 * Callback delivering loaded data with an auto-refresh flag, or failure.
 */
package com.dorvatro.klmvideo.listener;

public interface DataCallBack {
    void onSuccess(Object data, boolean isAutoRefresh);
    void onFail();
}
