// Stand-in for the Qihoo answer SDK's SafeWebView: a WebView whose clients report page events to a WebViewClientCallback and whose loadUrl runs bare script as javascript: (com.qihoo.answer.sdk.lightsky.webview.SafeWebView.SafeWebView), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.webview.SafeWebView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.qihoo.answer.sdk.lightsky.webview.WebViewClientCallback;
import java.util.Locale;

public class SafeWebView extends WebView {
    private WebViewClientCallback clientCallback;

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebviewClientCallback(WebViewClientCallback callback) {
        this.clientCallback = callback;
    }

    /** Settings are fetched again by the next getSettings call; nothing is cached here. */
    public void recoverSettings() {
    }

    protected void finishInit() {
    }

    /** A bare script (not a URL) becomes a javascript: URL. */
    public String prepareUrl(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("file:")
                || lower.startsWith("about:") || lower.startsWith("javascript:") || lower.startsWith("data:")) {
            return url;
        }
        return "javascript:" + url;
    }

    public class SafeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return clientCallback != null && clientCallback.shouldOverrideUrl(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (clientCallback != null) {
                clientCallback.onPageFinished(view, url, true);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (clientCallback != null) {
                clientCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    public class SafeWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (clientCallback != null) {
                clientCallback.onPageProgress(view, newProgress);
            }
        }

        /** Hands an activity result (the file chooser's) to onFileChooserResult. */
        public void handleActivityResult(int requestCode, int resultCode, Intent data) {
            onFileChooserResult(requestCode, resultCode, data);
        }

        public void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        }
    }
}
