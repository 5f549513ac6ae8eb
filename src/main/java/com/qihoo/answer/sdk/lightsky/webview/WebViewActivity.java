/*
 * Shows a web page in a WebViewFragment, with a title bar, a progress bar and a retry layout used
 * when the device is offline or a page fails to load. onCreate and onNewIntent read the title,
 * URL, page id and fullscreen flag from the intent, then initUi builds the title bar and either
 * adds the fragment or shows the retry layout. The fragment reports back through the callback
 * methods: shouldOverrideUrl catches login and error URLs on one host, onPageError shows the retry
 * layout, and onPageFinished updates the title. The setters store the URL, script, page listener
 * and download listener in fields, so ensureWebViewLoaded can apply them again to a fragment
 * created later. A successful login sets pendingClearHistory, which the next onPageCommitVisible
 * uses to clear the back history.
 */
package com.qihoo.answer.sdk.lightsky.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.answer.sdk.AnswerSDK;
import com.qihoo.answer.sdk.R;
import com.qihoo.answer.sdk.export.ILoginResultInterface;
import com.qihoo.answer.sdk.helper.LoginResultHelper;
import com.qihoo.answer.sdk.lightsky.base.LightskyBaseActivity;
import com.qihoo.answer.sdk.lightsky.widget.CommonTitleBar;
import com.qihoo.answer.sdk.utils.AndroidUtilsCompat;
import com.qihoo.answer.sdk.utils.AnswerLogUtils;
import com.qihoo.answer.sdk.utils.ContextUtils;
import com.qihoo.answer.sdk.utils.LeakUtils;
import com.qihoo.answer.sdk.utils.ToastUtil;
import com.qihoo.livecloud.tools.NetUtil;

import java.util.Map;

public class WebViewActivity extends LightskyBaseActivity implements
        View.OnClickListener, WebViewCallback, WebChromeClientCallback{
    /**
     * Read from the "full_screen" extra; when true, onCreate sets the fullscreen window flag and
     * updateTitle hides the whole title bar.
     */
    private boolean fullScreen;
    private String url;
    private String pageId;
    private String title;
    /**
     * Kept here even while no fragment exists, so ensureWebViewLoaded can pass it to a fragment
     * created after a retry.
     */
    private String script;// 注入到web中的脚本
    private WebViewFragment webViewFragment;

    private DownloadListener downloadListener;
    private WebViewClientCallback pageListener;
    /**
     * Set after a successful login and consumed by the next onPageCommitVisible, so goBack cannot
     * return to pages from before the login result.
     */
    private boolean pendingClearHistory;
    /**
     * Set by onPageError and cleared only by the reload button that onPageError installs; while it
     * is true, onPageFinished leaves the title and the retry layout unchanged.
     */
    private boolean loadFailed = false;

    /**
     * 出错信息节点解析
     */
    private void handleErrorUri(final WebView webView, Uri parseUri) {
        // Only the errno values 10001 and 10002 show a toast; a missing or different value closes
        // the page without a message.
        String errno = parseUri.getQueryParameter("errno");
        if ("10001".equals(errno)) {
            ToastUtil.showShort(this, "用户登录验证错误");
        } else if ("10002".equals(errno)) {
            ToastUtil.showShort(this, "Acme校验错误");
        }

        // Runs for every errno, so any intercepted error URL closes the activity.
        finish();

    }

    /**
     * 清历史记录
     */
    public static void clearWebViewHistory(WebView webView) {
        // Null is ignored and exceptions from clearHistory are only logged, so callers need no
        // checks of their own.
        if(webView != null){
            try {
                webView.clearHistory();
            }catch (Exception e){
                AnswerLogUtils.d(e.getMessage());
            }
        }
    }

    /**
     * 登陆操作
     */
    private boolean startLogin(final WebView webView, final String originUrl) {
        // With no login interface registered, false tells the WebView to load the intercepted
        // /login URL itself.
        if (AnswerSDK.getLoginInterface() == null) {
            return false;
        }

        // The value doLogin returns becomes the override result, while the page to load arrives
        // later through one of the onResult callbacks.
        boolean doLogin = AnswerSDK.getLoginInterface().doLogin(this, new ILoginResultInterface() {
            private void handleLoginResult(WebView webView, boolean isSuccess,
                    String originUrl, String result) {
                // Success also needs a non-empty result: for example, isSuccess true with an empty
                // converted string falls through and reloads the intercepted login URL.
                if (isSuccess && !TextUtils.isEmpty(result)) {
                    AnswerLogUtils.d("login success");

                    if (!TextUtils.isEmpty(result)) {
                        loadUrl(webView, result);
                    }

                    // Set after loadUrl, so the history is cleared once the post-login page
                    // becomes visible, not before.
                    pendingClearHistory = true;
                } else {
                    AnswerLogUtils.d("login fail, load origin url");
                    loadUrl(webView, originUrl);
                }
            }

            @Override
            public void onResult(boolean isSuccess, String token, String userId, String userImg,
                                 String userName, String userSex) {
                // Builds the result from the activity's url field (the page given in the intent),
                // not from the intercepted login URL.
                String convertResult = LoginResultHelper.buildLoginResult(url, token, userId, userImg, userName, userSex);
                handleLoginResult(webView, isSuccess, originUrl, convertResult);
            }

            @Override
            public void onResult(boolean isSuccess, Map<String, String> map) {
                // Map-based variant; the result follows the same success and failure paths as the
                // field-based onResult.
                String convertResult = LoginResultHelper.buildLoginResultMap(map);
                handleLoginResult(webView, isSuccess, originUrl, convertResult);
            }
        });

        return doLogin;
    }

    /**
     * 加载url
     */
    public static void loadUrl(WebView webView, String url) {
        // A null WebView is logged and skipped, and load exceptions are swallowed, so a failed
        // load has no effect on the caller.
        if(webView == null){
            AnswerLogUtils.d("webview is NULL");
            return;
        }
        try {
            AnswerLogUtils.d("loadURL:" + url);
            webView.loadUrl(url);
        }catch (Exception e){
            AnswerLogUtils.d(e.getMessage());
        }
    }

    /**
     * 选择文件弹窗后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 文件选择
        if (requestCode == 100) { 
            // Code 100 is the request code FileChooserChromeClient uses for its chooser; the
            // fragment gets the result so the pending file callback can be answered.
            if (webViewFragment != null) {
                webViewFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // Any other request code goes to the base class unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initUi() {
        initTitleBar();
        loadContent();
    }

    private void loadContent() {
        // When offline, no fragment is created; retryLoad later creates it through
        // ensureWebViewLoaded.
        if (NetUtil.isNetworkConnected(this)) {
            initWebView();
            // With an empty URL the fragment is still added, but no page is passed to it.
            if (!TextUtils.isEmpty(this.url)) {
                setUrl(url);
            }
        } else {
            showRetryLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // The retry button is routed here only while showRetryLayout's listener is in place;
        // onPageError replaces it with a reload listener.
        if (v.getId() == R.id.common_retry_btn) {
            retryLoad();
        }
    }

    private void showRetryLayout() {
        // Forces the title bar and its inner layout visible, even in fullscreen or no-title mode,
        // so the user can still leave the error screen.
        if (titleBar != null) {
            titleBar.findViewById(R.id.common_titlebar_layout).setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        }

        // The ViewStub is inflated only on the first call; later calls show the layout that was
        // kept in retryLayout.
        if (retryLayout == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.common_retry_layout);
            if (viewStub != null) {
                retryLayout = viewStub.inflate();
                retryLayout.findViewById(R.id.common_retry_btn).setOnClickListener(this);
            }
        } else {
            retryLayout.setVisibility(View.VISIBLE);
            // Setting this listener again undoes any reload listener left by an earlier
            // onPageError.
            retryLayout.findViewById(R.id.common_retry_btn).setOnClickListener(this);
        }
    }

    protected CommonTitleBar titleBar;
    private View retryLayout;

    /**
     * 初始化 title bar
     */
    private void initTitleBar() {
        // The cast and calls assume the layout contains this title bar; there is no null check
        // here.
        titleBar = (CommonTitleBar) findViewById(R.id.web_view_title);
        titleBar.setCustomLeftBackClick(true);
        // Back in the title bar first steps back through web history and closes the activity only
        // when there is no WebView or no history.
        titleBar.setTitleBarListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webViewFragment == null) {
                    finish();
                } else {
                    WebViewWrapper webView = webViewFragment.getWebView();
                    if (webView == null) {
                        finish();
                    } else {
                        if (!webView.canGoBack()) {
                            finish();
                        } else {
                            webView.goBack();
                        }
                    }
                }
            }
        });
        // Applies the title from the intent before any page has loaded.
        updateTitle(title);
    }

    /**
     * 更新title bar内容
     */
    private void updateTitle(String title) {
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(title);
        // Fullscreen hides the whole bar; otherwise the inner layout visibility below depends on
        // isTitleHidden.
        titleBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        titleBar.findViewById(R.id.common_titlebar_layout).setVisibility(
                isTitleHidden(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Hook for subclasses; the value is passed to each new fragment through setJsInterface.
     */
    protected JavascriptInterface createJsInterface() {
        return null;
    }

    private void initWebView() {
        applyBackground();
        addWebViewFragment();
    }

    /**
     * 在布局中添加WebView
     */
    private void addWebViewFragment() {
        // Detaches the old fragment's callback so that, once replaced, it no longer reports to
        // this activity.
        if (webViewFragment != null) {
            webViewFragment.setWebViewCallback(null);
        }
        Bundle args = new Bundle();

        // Both flags come from overridable hooks, so subclasses change the WebView's scroll bar
        // and transparency through these arguments.
        args.putBoolean("enable_scroll_bar", this.isScrollBarEnabled());
        args.putBoolean("is_transparent", this.isTransparent());
        webViewFragment = WebViewFragment.newInstance(args);
        webViewFragment.setJsInterface(createJsInterface());
        webViewFragment.setWebViewCallback(this);
        webViewFragment.setWebChromeClientCallback(this);

        // replace drops any earlier fragment in the container; commit only schedules the
        // transaction, so the fragment's view is not created yet when this returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_webview, webViewFragment).commit();
    }

    /**
     * 控制背景是否透明
     */
    private void applyBackground() {
        // Transparent mode clears both the root and the container; otherwise the root gets the
        // list background color and the container loses its background.
        boolean isTransparent = this.isTransparent();

        View rootLayout = this.findViewById(R.id.webview_root);
        if (rootLayout != null) {
            if (isTransparent) {
                rootLayout.setBackgroundResource(R.color.answer_sdk_transparent);
            } else {
                rootLayout.setBackgroundResource(R.color.answer_sdk_common_list_bg_color);
            }
        }

        View containerLayout = this.findViewById(R.id.webview_container);
        if (containerLayout != null) {
            if (isTransparent) {
                containerLayout.setBackgroundResource(R.color.answer_sdk_transparent);
            } else {
                AndroidUtilsCompat.setBackgroundDrawable(containerLayout, null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, which runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The extras are read before the fullscreen check and the layout, because both depend on
        // them.
        readIntentExtras();
        if (fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.answer_sdk_activity_webview);
        initUi();
        setupWindowStyle(false);
    }

    @Override
    protected void onDestroy() {
        // Unhooks the fragment callback so it cannot call back into this activity after
        // destruction.
        if (webViewFragment != null) {
            webViewFragment.setWebViewCallback(null);
        }

        LeakUtils.fixMTKWebview(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // Every field is overwritten, so an extra missing from the new intent becomes null or
        // false rather than keeping its old value.
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        pageId = intent.getStringExtra("page_id");
        fullScreen = intent.getBooleanExtra("full_screen", false);
        // Builds the title bar again and, when online, replaces the fragment with a new one for
        // the new URL.
        initUi();
        onIntentUpdated();
    }

    /**
     * 读取传入的参数
     */
    private void readIntentExtras() {
        // Uses the same extra keys as onNewIntent; a null intent leaves all fields at their
        // defaults.
        Intent intent = getIntent();
        if (null != intent) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            pageId = intent.getStringExtra("page_id");
            fullScreen = intent.getBooleanExtra("full_screen", false);
        }
    }

    /**
     * 继续尝试load
     */
    private void retryLoad() {
        // When still offline the retry only shows a toast and the retry layout stays visible.
        if (!NetUtil.isNetworkConnected(this)) {
            ToastUtil.showShort(ContextUtils.getApplicationContext(), R.string.answer_sdk_network_failed);
        } else {

            if (this.retryLayout != null && this.retryLayout.getVisibility() == View.VISIBLE) {
                this.retryLayout.setVisibility(View.GONE);
            }

            // 加载之前先置为加载h5标题
            updateTitle(this.title);
            // This has an effect only when no fragment exists (the offline start); reloading after
            // a page error goes through the listener installed in onPageError.
            ensureWebViewLoaded();
        }
    }

    private void ensureWebViewLoaded() {
        // Creates the fragment and then applies every cached value in turn, so settings made while
        // offline are not lost.
        if (this.webViewFragment == null) {
            this.initWebView();
            this.setUrl(this.url);
            this.setPageListener(this.pageListener);
            this.setScript(this.script);
            this.setDownloadListener(this.downloadListener);
        }
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        // A null listener is stored but not forwarded, so it cannot clear a listener the fragment
        // already has.
        if (this.webViewFragment != null && downloadListener != null) {
            this.webViewFragment.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void onProgress(WebView webView, int progress) {
        // 进度条显示
        if (titleBar != null) {
            titleBar.updateProgress(progress);
        }
    }

    /**
     * Only network-type error codes with a non-empty description show the retry layout: for
     * example ERROR_TIMEOUT with a message shows it, while ERROR_FILE_NOT_FOUND, or ERROR_TIMEOUT
     * with an empty description, is ignored.
     */
    @Override
    public void onPageError(final WebView webView, int errorCode, String failingUrl,
            String description) {
        AnswerLogUtils.d(description);
        if (TextUtils.isEmpty(description) ||
                !(errorCode == WebViewClient.ERROR_UNKNOWN
                || errorCode == WebViewClient.ERROR_HOST_LOOKUP
                || errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION
                || errorCode == WebViewClient.ERROR_CONNECT
                || errorCode == WebViewClient.ERROR_IO
                || errorCode == WebViewClient.ERROR_TIMEOUT
                || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME
                || errorCode == WebViewClient.ERROR_BAD_URL)) {
            return;
        }
        showRetryLayout();

        // Set after the layout is shown, so the following onPageFinished for the failed load keeps
        // the retry layout visible.
        loadFailed = true;

        if (retryLayout != null) {
            // Replaces the retry listener that showRetryLayout set, so this button reloads the
            // failed WebView instead of creating a fragment.
            retryLayout.findViewById(R.id.common_retry_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!NetUtil.isNetworkConnected(WebViewActivity.this)) {
                        ToastUtil.showShort(ContextUtils.getApplicationContext(), R.string.answer_sdk_network_failed);
                    } else if (webView != null) {                      
                        // Cleared before reload so that onPageFinished for the reloaded page
                        // updates the title and hides the retry layout again.
                        loadFailed = false;
                        webView.reload();
                    }
                }
            });
        }
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url, boolean isLoadError) {
        // Clears the history once, at the first page made visible after login, then resets the
        // flag.
        if (pendingClearHistory) {
            clearWebViewHistory(webView);
            pendingClearHistory = false;
        }
    }

    /**
     * 设置页面监听器
     */
    public void setPageListener(WebViewClientCallback webViewCallback) {
        this.pageListener = webViewCallback;
        if (this.webViewFragment != null) {
            this.webViewFragment.setPageListener(webViewCallback);
        }
    }

    /**
     * Returns true only for URLs this activity consumes; false lets the WebView load the URL
     * normally.
     */
    @Override
    public boolean shouldOverrideUrl(final WebView webView, final String url) {

        AnswerLogUtils.d("shouldOverrideUrlLoading url:" + url);

        try {
            Uri parseUri = Uri.parse(url);
            if (parseUri != null) {
                if ("answer.example".equals(parseUri.getHost())
                        && "/login".equals(parseUri.getPath())) {
                    return startLogin(webView, url);
                } else if ("answer.example".equals(parseUri.getHost())
                        && "/error".equals(parseUri.getPath())) {
                    handleErrorUri(webView, parseUri);
                    return true;
                }
            }

        } catch (Exception e) {
            // A parse failure is only printed and the method falls through to false, so the
            // WebView loads the URL itself.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否显示title
     * 
     * @param currentTitle
     *            当前title，已经是web传给的title
     */
    protected boolean isTitleHidden(String currentTitle) {
        // Judged by the activity's url field, not the current page: with an empty url the title
        // stays visible even when currentTitle is empty.
        boolean ret = false;
        // url带标记不显示title，或者拿到h5 的title为空，则标题隐藏
        if (!TextUtils.isEmpty(url)) {
            try {
                // For example, a url ending in "?notitle=true" hides the title for every page, and
                // any other url hides it only while the page title is empty.
                ret = TextUtils.equals("true", Uri.parse(url).getQueryParameter("notitle"))
                        || TextUtils.isEmpty(currentTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    @Override
    public void onPageFinished(WebView webView, String title) {
        // Ignored while loadFailed, so an error page's own title does not replace the title set
        // for the retry screen.
        if (!loadFailed) {          
            this.updateTitle(title);
        }
        if (!loadFailed && this.retryLayout != null && this.retryLayout.getVisibility() == View.VISIBLE) {
            this.retryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否支持透明背景
     */
    protected boolean isTransparent() {
        return false;
    }

    /**
     * 设置url
     */
    public void setUrl(String url) {
        this.url = url;
        // An empty URL is stored but not forwarded, so the fragment keeps its current page.
        if (this.webViewFragment != null && !TextUtils.isEmpty(url)) {
            webViewFragment.setUrl(url);
        }
    }

    /**
     * 是否支持滚动条
     */
    protected boolean isScrollBarEnabled() {
        return true;
    }

    /**
     * 设置注入到h5中的脚本
     */
    protected void setScript(String script) {
        this.script = script;
        // Forwarded even when null, unlike the URL and download listener setters.
        if (this.webViewFragment != null) {
            this.webViewFragment.setScript(script);
        }
    }
}
