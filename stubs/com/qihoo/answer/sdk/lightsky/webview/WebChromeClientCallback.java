// Stand-in for the Qihoo answer SDK's WebChromeClientCallback (com.qihoo.answer.sdk.lightsky.webview.WebChromeClientCallback), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.webview;

import android.webkit.WebView;

public interface WebChromeClientCallback {
    default void onReceivedTitle(WebView view, String title) {
    }
}
