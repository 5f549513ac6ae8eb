// Stand-in for the Qihoo answer SDK's WebViewFragment: a fragment holding one WebViewWrapper page, reporting its events to the activity's callbacks (com.qihoo.answer.sdk.lightsky.webview.WebViewFragment), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.lightsky.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;

/**
 * Creates its WebViewWrapper in onCreateView from whatever was set beforehand. A JavaScript
 * interface is only used if it is set before the view exists, while the callback, page listener,
 * download listener and URL setters also reach a live view. When a page finishes, any stored
 * non-empty script goes through prepareUrl, so bare script runs as a javascript: URL.
 * onDestroyView destroys the view and drops it, after which the setters only store their values.
 */
public class WebViewFragment extends Fragment {
    private WebViewWrapper webView;
    private JavascriptInterface jsInterface;
    private WebViewCallback webViewCallback;
    private WebChromeClientCallback chromeClientCallback;
    private WebViewClientCallback pageListener;
    private DownloadListener downloadListener;
    private String url;
    private String script;

    public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = jsInterface != null ? new WebViewWrapper(getActivity(), null, jsInterface) : new WebViewWrapper(getActivity());
        if (jsInterface != null) {
            jsInterface.setWebView(webView);
        }
        Bundle args = getArguments();
        if (args != null) {
            webView.setVerticalScrollBarEnabled(args.getBoolean("enable_scroll_bar", true));
            if (args.getBoolean("is_transparent", false)) {
                webView.setBackgroundColor(0);
            }
        }
        webView.setWebViewClient(webView.new SafeWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewCallback != null && webViewCallback.shouldOverrideUrl(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (script != null && !script.isEmpty()) {
                    view.loadUrl(webView.prepareUrl(script));
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                if (webViewCallback != null) {
                    webViewCallback.onPageCommitVisible(view, url, false);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webViewCallback != null) {
                    webViewCallback.onPageError(view, errorCode, failingUrl, description);
                }
            }
        });
        webView.setWebChromeClientCallback(webViewCallback);
        webView.setWebViewCallback(pageListener);
        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView != null && webView.chromeClient != null) {
            webView.chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    public WebViewWrapper getWebView() {
        return webView;
    }

    public void setJsInterface(JavascriptInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    public void setWebViewCallback(WebViewCallback callback) {
        this.webViewCallback = callback;
        if (webView != null) {
            webView.setWebChromeClientCallback(callback);
        }
    }

    public void setWebChromeClientCallback(WebChromeClientCallback callback) {
        this.chromeClientCallback = callback;
    }

    public void setPageListener(WebViewClientCallback listener) {
        this.pageListener = listener;
        if (webView != null) {
            webView.setWebViewCallback(listener);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void setUrl(String url) {
        this.url = url;
        if (webView != null && url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    public void setScript(String script) {
        this.script = script;
    }
}
