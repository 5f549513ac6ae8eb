package com.dorvatro.klmvideo.base.webview.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView whose pages call native handlers by name:
 * {@code WebViewJavascriptBridge.callHandler(name, data, function (answer) {...})} runs the
 * BridgeHandler registered under that name on the main thread, and its CallBackFunction answer
 * reaches the page's function. The page gets the WebViewJavascriptBridge object (and a
 * "WebViewJavascriptBridgeReady" event) when it finishes loading (BridgeWebViewClient).
 */
public class BridgeWebView extends WebView {
    static final String NATIVE_NAME = "KLMBridgeNative";
    static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},next=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id='';"
            + "if(callback){id='cb_'+(++next);callbacks[id]=callback;}"
            + NATIVE_NAME + ".callHandler(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_respond:function(id,data){var callback=callbacks[id];"
            + "if(callback){delete callbacks[id];callback(data);}}};"
            + "var event=document.createEvent('Events');event.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(event);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeCalls(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (!TextUtils.isEmpty(callbackId)) {
                    loadUrl("javascript:WebViewJavascriptBridge._respond(" + JSONObject.quote(callbackId) + ","
                            + JSONObject.quote(answer == null ? "" : answer) + ");");
                }
            }
        });
    }

    /** What the bridge script calls; the WebView calls it off the main thread. */
    final class NativeCalls {
        @JavascriptInterface
        public void callHandler(final String name, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data, callbackId);
                }
            });
        }
    }
}
