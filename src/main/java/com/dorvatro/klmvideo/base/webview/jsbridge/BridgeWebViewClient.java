/*
 * Injects BRIDGE_SCRIPT after each page load. The script returns at once if the bridge already
 * exists, so extra onPageFinished calls for one page do not install it twice.
 */
package com.dorvatro.klmvideo.base.webview.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Puts the bridge script into every page the BridgeWebView finishes loading. */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.loadUrl("javascript:" + BridgeWebView.BRIDGE_SCRIPT);
        }
    }
}
