/*
 * Extends SafeWebView with fixed settings, a JavaScript bridge named "AndroidBW", and a chrome
 * client that reports progress and titles and handles file choosing. The constructors store an
 * optional JavascriptInterface before initSettings, which creates a default interface when none
 * was given. FileChooserChromeClient keeps the WebView's file callback and starts a chooser with
 * request code 100; the callback stays pending until onFileChooserResult receives that code. While
 * the view is attached to a window, a package broadcast receiver forwards install events to
 * jsInterface. The back key consults jsInterface's debugMode and interceptBack flags before using
 * the web history.
 */
package com.qihoo.answer.sdk.lightsky.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qihoo.answer.sdk.lightsky.webview.SafeWebView.SafeWebView;
import com.qihoo.answer.sdk.utils.thread.ThreadUtils;

/**
 * 封装WebView的设置、JS接口和文件选择
 *
 */
public class WebViewWrapper extends SafeWebView {

    /**
     * Still null while initSettings runs from a constructor; setWebViewCallback pushes the real
     * value to jsInterface later.
     */
    private WebViewClientCallback webViewCallback;

    /**
     * Receives progress through onProgress and each page title through onPageFinished from the
     * chrome client.
     */
    private WebViewCallback chromeCallback;

    public JavascriptInterface jsInterface;

    public FileChooserChromeClient chromeClient;

    /**
     * Passes a null AttributeSet to the two-argument constructor, so initSettings creates the
     * default JavascriptInterface.
     */
    public WebViewWrapper(Context context) {
        this(context, null);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, JavascriptInterface jsInterface) {
        super(context, attrs);
        // Assigned before initSettings so that the given interface is the one registered, not a
        // newly created default.
        this.jsInterface = jsInterface;
        initSettings();

    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initSettings() {
        WebSettings webSettings = getSettings();

        // If enabling JavaScript throws a NullPointerException, the settings are recovered and the
        // call is tried once more; a second failure propagates to the constructor.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (NullPointerException e) {
            recoverSettings();
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // Built-in pinch zoom stays on, but the on-screen zoom buttons, available from API 11, are
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android Lollipop 兼容模式下允许从https页面中请求部分http资源
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Stores geolocation data in the parent directory of the app's database path.
        webSettings.setGeolocationDatabasePath(getContext().getApplicationContext()
                .getDatabasePath(" ").getParent());
        webSettings.setDomStorageEnabled(true);

        // Appends ";answersdk" to the default user agent, so pages can tell they are running
        // inside this SDK.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";answersdk");
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        setWebViewClient(new SafeWebView.SafeWebViewClient());

        chromeClient = new FileChooserChromeClient();
        setWebChromeClient(chromeClient);

        // Creates the default bridge only when the constructor was given none.
        if (this.jsInterface == null) {
            this.jsInterface = new JavascriptInterface(getContext(), this);
        }

        this.jsInterface.setPageListener(this.webViewCallback);
        // Pages reach the bridge's methods through the JavaScript global "AndroidBW".
        addJavascriptInterface(this.jsInterface, "AndroidBW");

        setHorizontalScrollbarOverlay(true);
        this.setVerticalScrollBarEnabled(true);
        this.setVerticalScrollbarOverlay(true);

        this.setScrollbarFadingEnabled(true);
        this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);

        finishInit();
    }

    /**
     * An empty URL is ignored; otherwise the load is posted to the UI thread, and any Throwable
     * from prepareUrl or loadUrl is swallowed.
     */
    public void loadUrlSafely(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 在UI线程加载
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    loadUrl(WebViewWrapper.this.prepareUrl(url));
                } catch (Throwable t) {}
            }
        });
    }

    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The filter also matches PACKAGE_REMOVED, but only added packages are passed on, as a
            // "package:" data URI.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                Uri data = intent.getData();
                if (jsInterface != null) {
                    jsInterface.notifyInstallResult(data);
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() == null) {
            return;
        }

        // The "package" data scheme is required for package broadcasts to match this filter.
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addDataScheme("package");
        getContext().registerReceiver(packageReceiver, packageFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getContext() == null) {
            return;
        }
        // Pairs with the registration in onAttachedToWindow, so the receiver is registered only
        // while the view is attached.
        getContext().unregisterReceiver(packageReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press returns true in debug mode (consumed with no action) or after goBack; it
        // returns false when interceptBack is set or there is no history, so the Activity handles
        // it. Other keys always return false.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.jsInterface.debugMode) {
                // 调试模式下拦截返回键
            } else if (this.jsInterface.interceptBack) {
                // 由Activity处理真正的退出功能
                return false;
            } else if (!this.canGoBack()) {
                // 由Activity处理真正的退出功能，比如二次确认，比如关闭
                return false;
            } else {
                // 如果能回退，则用内部的网页的回退功能
                this.goBack();
            }
            return true;
        }
        return false;
    }

    /**
    * 处理进度、标题和文件选择的WebChromeClient
    */
    public class FileChooserChromeClient extends SafeWebView.SafeWebChromeClient {
        /**
         * Single-URI callback, answered and cleared in onFileChooserResult or startFileChooser; it
         * is public, so code outside this class sets it.
         */
        public ValueCallback<Uri> filePathCallback;
        private ValueCallback<Uri[]> filePathsCallback;

        public FileChooserChromeClient() {

        }

        /**
         * Accepts any MIME type; when the context is not an Activity, both pending callbacks get
         * null at once, so the WebView does not wait for a result that cannot arrive.
         */
        private void startFileChooser() {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            if (getContext() != null && getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(
                        Intent.createChooser(i, "选择图片"), 100);
            } else {
                if (this.filePathCallback != null) {
                    this.filePathCallback.onReceiveValue(null);
                    this.filePathCallback = null;
                }
                if (this.filePathsCallback != null) {
                    this.filePathsCallback.onReceiveValue(null);
                    this.filePathsCallback = null;
                }
            }
        }

        private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
            this.filePathsCallback = filePathCallback;
            startFileChooser();
        }

        public void onFileChooserResult(int requestCode, int resultCode, Intent data) {
            // Ignores results for any request code other than the chooser's 100.
            if (requestCode != 100) {
                return;
            }
            if (this.filePathCallback != null) {
                Uri uri = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    uri = data.getData();
                }
                // Each callback gets exactly one value and is then cleared, so a later chooser can
                // store a new one.
                this.filePathCallback.onReceiveValue(uri);
                this.filePathCallback = null;
            }
            // When several files are picked, the ClipData URIs are collected, but a non-null data
            // string replaces them with that single URI; a cancelled pick or a non-OK result
            // passes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this.filePathsCallback != null) {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[] {
                                Uri.parse(dataString)
                        };
                    }
                }
                this.filePathsCallback.onReceiveValue(results);
                this.filePathsCallback = null;
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (chromeCallback != null) {
                chromeCallback.onProgress(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (chromeCallback != null) {
                // The received title is reported as the page-finished signal, so the title is what
                // ends a page load for chromeCallback.
                chromeCallback.onPageFinished(view, title);
            }

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Always returns true, taking ownership of the callback, which must later receive
            // exactly one onReceiveValue call.
            openFileChooser(filePathCallback);
            return true;
        }

    }

    // ----------------------初始化方法
    public void setWebChromeClientCallback(WebViewCallback chromeCallback) {
        // Not applied when the chrome client is created; the client reads this field on each
        // event, so it may be set at any time.
        this.chromeCallback = chromeCallback;
    }

    public void setWebViewCallback(WebViewClientCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
        // Passes the listener on to the bridge, whose listener was still null at construction.
        if (this.jsInterface != null) {
            this.jsInterface.setPageListener(this.webViewCallback);
        }

    }

}
