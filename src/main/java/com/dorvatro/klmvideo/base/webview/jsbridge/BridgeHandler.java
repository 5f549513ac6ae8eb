package com.dorvatro.klmvideo.base.webview.jsbridge;

/** Handles one named call from the page; function sends the answer back to the page's callback. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
