package com.dorvatro.klmvideo.base.webview.jsbridge;

/** Answers a page's call: data goes to the callback the page passed to callHandler. */
public interface CallBackFunction {
    void onCallBack(String data);
}
