/*
 * Plays a live video stream full screen behind a transparent web page that drives the session.
 * Creation reads a stream URL and a page URL from the intent, builds the cover, web view and
 * player, starts playback and loads the page. A new intent repeats this with the existing views.
 * The page steers the activity through a "changeLive" JS call, which switches streams, and through
 * navigations to the /login and /error paths on quiz.example, which start the SDK login or close
 * the screen. Call-state and connectivity broadcasts stop or restart the stream or show notices,
 * and lifecycle callbacks pause, resume and release the player and web view.
 */
package com.qihoo.answer.sdk.answer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvavex.video.cloudplayer.FirstFrameListener;
import com.dalvavex.video.cloudplayer.VideoPlayer;
import com.qihoo.answer.sdk.AnswerSDK;
import com.qihoo.answer.sdk.R;
import com.qihoo.answer.sdk.export.ILoginResultInterface;
import com.qihoo.answer.sdk.helper.LoginResultHelper;
import com.qihoo.answer.sdk.lightsky.base.LightskyBaseActivity;
import com.qihoo.answer.sdk.lightsky.webview.JavascriptInterface;
import com.qihoo.answer.sdk.lightsky.webview.WebChromeClientCallback;
import com.qihoo.answer.sdk.lightsky.webview.WebViewActivity;
import com.qihoo.answer.sdk.lightsky.webview.WebViewCallback;
import com.qihoo.answer.sdk.lightsky.webview.WebViewClientCallback;
import com.qihoo.answer.sdk.lightsky.webview.WebViewWrapper;
import com.qihoo.answer.sdk.utils.AnswerLogUtils;
import com.qihoo.answer.sdk.utils.LeakUtils;
import com.qihoo.answer.sdk.utils.ToastUtil;
import com.qihoo.answer.sdk.utils.net.NetUtils;
import com.qihoo.videocloud.view.QHVCTextureView;

public class LiveAnswerActivity extends LightskyBaseActivity
        implements PhoneCallListener, WebViewCallback, WebViewClientCallback, WebChromeClientCallback {
    private QHVCTextureView playerTexture;
    private ImageView coverImage;
    public WebViewWrapper webView;
    private FrameLayout webViewRoot;
    /**
     * Current stream URL. It is replaced by intent extras and by non-empty changeLive arguments,
     * and reused to restart playback after a call ends.
     */
    private String playUrl;
    /**
     * Entry page URL. It is the base for the post-login URL and the page reloaded after a load
     * error.
     */
    private String loadUrl;
    private VideoPlayer player;
    /**
     * Set by onReceivedError and consumed by the next onReceivedTitle, which hides the web view
     * when it is set and then clears it.
     */
    private boolean hasError = false;
    //handler for delayed tasks
    private Handler handler = new Handler();
    /**
     * Errno 10001 and 10002 each show their own toast and any other value shows nothing. The
     * activity finishes in every case, including when errno is absent.
     */
    private void handleErrorUri(WebView view, Uri uri) {
        String errorNo = uri.getQueryParameter("errno");
        if ("10001".equals(errorNo)) {
            ToastUtil.showShort(this, "用户登录验证错误");
        } else if ("10002".equals(errorNo)) {
            ToastUtil.showShort(this, "示例校验错误");
        }
        finish();
    }


    /**
     * Empty URLs are ignored and keep the previous playUrl. The player is stopped before playing
     * so the new stream replaces the old one. With no player yet, only the URL is stored.
     */
    private void startPlayLive(String playUrl){
        AnswerLogUtils.d("liveansweractivity startPlayLive url is "+playUrl);
        if(!TextUtils.isEmpty(playUrl)){
            this.playUrl = playUrl;
            if(player != null){
                player.stop();
                player.play(playUrl, 0);
            }
        }
    }


    /**
     * Returns doLogin's result when a login interface is registered, and false when none is. That
     * value becomes shouldOverrideUrl's answer.
     */
    private boolean tryLogin(final WebView view, final String url) {
        if (AnswerSDK.getLoginInterface() != null) {
            return AnswerSDK.getLoginInterface().doLogin(this, new ILoginResultInterface() {
                @Override
                public void onResult(boolean isSuccess, String token, String userId,
                        String userImg, String userName, String userSex) {
                    if (isSuccess) {
                        AnswerLogUtils.d("login success");
                        // On success the page loads a URL built from loadUrl plus the login
                        // fields. If the builder yields an empty string, nothing is loaded, but
                        // history is still cleared.
                        String cookieUrl = LoginResultHelper.buildLoginResult(loadUrl, token, userId, userImg,
                                userName, userSex);
                        if (!TextUtils.isEmpty(cookieUrl)) {
                            WebViewActivity.loadUrl(view, cookieUrl);
                        }

                        // History is cleared one second after the post-login load is issued, on
                        // the main-thread handler.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WebViewActivity.clearWebViewHistory(view);
                            }
                        }, 1000);

                    } else {
                        AnswerLogUtils.d("login fail, load origin url");
                        // On failure the intercepted login URL is loaded as a normal page.
                        WebViewActivity.loadUrl(view, url);
                    }
                }
            });
        }
        return false;
    }


    /**
     * Missing extras leave both URLs null, which startVideo, startPlayLive and loadPageUrl all
     * treat as nothing to do.
     */
    private void initData() {
        Intent intent = getIntent();
        if(intent != null){
            playUrl = intent.getStringExtra("key_play_url");
            loadUrl = intent.getStringExtra("key_load_url");
            AnswerLogUtils.d("liveansweractivity initData mPlayUrl is "+ playUrl + " mLoadUrl is "+loadUrl);
        }
    }


    /**
     * initPlayer must run before startVideo, which calls the player without a null check.
     * initWebView may finish early and leave webView null, which loadPageUrl tolerates.
     */
    private void initViews() {
        initCover();
        initWebView();
        initPlayer();
        startVideo();
        loadPageUrl();
    }

    private void initCover() {
        coverImage = (ImageView)findViewById(R.id.answer_player_cover);
        // The cover stays visible until the player reports its first frame, and is shown again for
        // each new intent.
        coverImage.setVisibility(View.VISIBLE);
    }

    private void initPlayer() {
        playerTexture = (QHVCTextureView)findViewById(R.id.answer_player_texture);
        player = new VideoPlayer(this, playerTexture);
        player.setFirstFrameListener(new FirstFrameListener() {
            @Override
            public void onFirstFrame() {
                // The view change goes through runOnUiThread because views may only be touched on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverImage.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void initWebView() {
        webViewRoot = (FrameLayout)findViewById(R.id.answer_webview_root);

        try {
            // The JS interface and the wrapper reference each other, so the interface is built
            // first and handed the wrapper afterwards.
            JavascriptInterface jsinterface = new JavascriptInterface(this,null);
            jsinterface.interceptBack=true;
            webView = new WebViewWrapper(this,null,jsinterface);
            jsinterface.setWebView(webView);
            webView.setWebViewCallback(this);
            webView.setWebviewClientCallback(this);
            webView.setWebChromeClientCallback(this);
            // A transparent background and drawable let the video behind show through the page.
            webView.setBackgroundColor(0);
            if (webView.getBackground() != null)
                webView.getBackground().setAlpha(0);
        }
        catch(RuntimeException e){
            // Only failures whose stack trace mentions that WebView cannot load are handled. That
            // path shows a toast, finishes the activity and returns before addView. Every other
            // runtime exception is rethrown.
            if (Log.getStackTraceString(e).contains("Cannot load WebView")) {
                Toast.makeText(this, "WebView package does not exist, " + e.getMessage(), Toast.LENGTH_SHORT)
                        .show();
                finish();
                return;
            }else{
                throw e;
            }
        }
        webViewRoot.addView(webView);
    }

    private void startVideo(){
        AnswerLogUtils.d("liveansweractivity startVideo mPlayUrl is "+ playUrl);
        // With no stream URL, the screen shows only the cover and the page.
        if(!TextUtils.isEmpty(playUrl)){
            player.play(playUrl, 0);
        }
    }

    private void loadPageUrl(){
        AnswerLogUtils.d("liveansweractivity loadUrl mLoadUrl is "+loadUrl);
        if(webView != null && !TextUtils.isEmpty(loadUrl)){
            webView.loadUrl(loadUrl);
        }
    }

    /**
     * Playback stops while a call is active and restarts on the stored URL when it ends. An empty
     * URL leaves playback stopped.
     */
    @Override
    public void onCallStateChanged(boolean inCall){
        if(inCall){
            if(player != null){
                player.stop();
            }
        }else{
            startPlayLive(playUrl);
        }
    }

    /**
     * On each connectivity change, shows a warning when there is no connection and a notice when
     * the active network is mobile data. Any other connected network shows nothing.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetUtils.isNetworkConnected(true)) {
                ToastUtil.showShort(LiveAnswerActivity.this, "当前网络连接异常");
                return;
            }
            if (!NetUtils.isDataNetwork(true)) {
                return;
            }
            ToastUtil.showShort(LiveAnswerActivity.this, "已切换到4G流量播放");
        }
    };


    /**
     * Registered in onCreate and unregistered in onDestroy, so the pair stays balanced for the
     * activity's lifetime.
     */
    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, intentFilter);
    }

    private void unregisterNetworkReceiver() {
        unregisterReceiver(networkReceiver);
    }

    /**
     * This must run before setContentView, because window features cannot be requested once
     * content is set.
     */
    private void setupWindow(){
        // 全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    //webview jsinterface
    @Override
    public Object onJsCall(String method, String callback, String ext, Object obj) {
        // The callback argument is used as the new stream URL. The method always returns null to
        // the page.
        if (TextUtils.equals(method, "changeLive") && !TextUtils.isEmpty(callback)) {
            startPlayLive(callback);
        }
        return null;
    }

    // webview webViewCallback
    @Override
    public void onPageFinished(WebView view, String url, boolean sucess) {

    }

    @Override
    public void onPageProgress(WebView view, int newProgress) {

    }

    /**
     * Each failure flags the error, replaces the page with about:blank, and schedules a reload of
     * loadUrl one second later. A retry that fails schedules another one in the same way.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AnswerLogUtils.d("errorCode:" + errorCode + "failUrl:" + failingUrl + "desc:" + description);
        hasError = true;
        try{
            if(webView != null){
                webView.loadUrl("about:blank");
            }
        }catch (Exception e){

        }
        if (failingUrl != null) {
            // The retry loads the entry URL, not failingUrl, and is skipped if onDestroy has
            // already set webView to null.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(loadUrl)){
                        try{
                            if(webView != null){
                                webView.loadUrl(loadUrl);
                            }
                        }catch (Exception e){

                        }
                    }
                }
            }, 1 * 1000);
        }
    }

    // webview webViewClient
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Only the /login and /error paths on quiz.example are intercepted. Any parsing failure is
        // logged, and false lets the web view load the URL itself.
        AnswerLogUtils.d("shouldOverrideUrlLoading url:" + url);
        boolean result = false;
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                if ("quiz.example".equals(uri.getHost()) && "/login".equals(uri.getPath())) {
                    result = tryLogin(view, url);
                }  else if ("quiz.example".equals(uri.getHost()) && "/error".equals(uri.getPath())) {
                    handleErrorUri(view, uri);
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // webview WebChromeClientCallback
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // After an error, the about:blank load delivers a title while hasError is set, which hides
        // the view. The next title, from the reloaded page, shows it again.
        AnswerLogUtils.d("receivedTitle:"+title+",isError:" + hasError + ",vis" +
                (webView.getVisibility() == View.VISIBLE ? "visiblie" : "gone"));
        //如果发生error之后，不显示相关内容
        if(hasError){
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        }else{
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
        }
        hasError = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are passed to the wrapper's chrome client, which handles requests the
        // page started.
        if (webView != null && webView.chromeClient != null) {
            webView.chromeClient.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setupWindow precedes setContentView as the window rules require. The call-state callback
        // is registered before any playback starts.
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.answer_sdk_live_answer_layout);
        PhoneReceiver.addCallback(this);
        initData();
        initViews();
        registerNetworkReceiver();
        setFeatureEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PhoneReceiver keeps listeners in a static list, so removing this one keeps it from
        // holding the destroyed activity.
        PhoneReceiver.removeCallback(this);
        /* mtk webview destroy leak resolution */
        LeakUtils.fixMTKWebview(this);
        unregisterNetworkReceiver();
        if(player != null){
            player.stop();
        }
        if (webView != null) {
            webView.destroy();
            // Nulling the field makes the pending delayed reload find no web view and do nothing.
            webView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity at once, without stepping through web history.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            if(coverImage != null){
                coverImage.setVisibility(View.VISIBLE);
            }
            // setIntent makes initData read the new extras. The existing player and web view are
            // then reused for the new stream and page.
            setIntent(intent);
            initData();
            startPlayLive(playUrl);
            loadPageUrl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // The player is told it is in the background while paused, and its surface is resumed
            // in onResume.
            player.pauseSurface();
            player.setInBackground(true);
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resumeSurface();
            player.setInBackground(false);
        }
        if (webView != null) {
            webView.onResume();
        }
    }
}
