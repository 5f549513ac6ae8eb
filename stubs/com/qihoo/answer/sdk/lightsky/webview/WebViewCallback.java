// Stand-in for the Qihoo answer SDK's WebViewCallback: page events of a WebViewFragment page (com.qihoo.answer.sdk.lightsky.webview.WebViewCallback), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.webview;

import android.webkit.WebView;

public interface WebViewCallback {
    default void onProgress(WebView webView, int progress) {
    }

    default void onPageFinished(WebView webView, String title) {
    }

    default void onPageError(WebView webView, int errorCode, String failingUrl, String description) {
    }

    default void onPageCommitVisible(WebView webView, String url, boolean isLoadError) {
    }

    default boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
    }
}
