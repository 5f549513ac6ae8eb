// Stand-in for the Qihoo answer SDK's WebViewClientCallback: page and JavaScript-bridge events of a SafeWebView (com.qihoo.answer.sdk.lightsky.webview.WebViewClientCallback), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.webview;

import android.webkit.WebView;

public interface WebViewClientCallback {
    default Object onJsCall(String method, String callback, String ext, Object obj) {
        return null;
    }

    default void onPageFinished(WebView view, String url, boolean success) {
    }

    default void onPageProgress(WebView view, int newProgress) {
    }

    default void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    default boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }
}
