/*
 * Shows a web page inside a fragment. initView reads the URL, title, share image, menu text and
 * layout flags from the arguments and builds the bridge web view. initData then syncs settings,
 * wraps the view in AgentWeb, loads the URL and registers the JavaScript bridge handler. Page
 * titles, keyboard changes, touches and a login-success broadcast reach the fragment through
 * listeners that hold it as their owner. The top bar button either shares the page or requests
 * overlay permission, and back presses walk the web history before leaving. The lifecycle methods
 * pause, resume and tear down the web view and the broadcast receiver.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.just.library.AgentWeb;
import com.just.library.AgentWebConfig;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.WebDefaultSettingsManager;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.webview.jsbridge.BridgeWebView;
import com.dorvatro.klmvideo.base.webview.jsbridge.BridgeWebViewClient;
import com.dorvatro.klmvideo.permission.FloatWindowManager;
import com.dorvatro.klmvideo.request.DrawInviteRewardRequest;
import com.dorvatro.klmvideo.request.InviteTokenRequest;
import com.dorvatro.klmvideo.request.WalletInfoRequest;
import com.dorvatro.klmvideo.resultbean.KLMJSBridgeBean;
import com.dorvatro.klmvideo.resultbean.LotteryStartResultBean;
import com.dorvatro.klmvideo.resultbean.ShareBean;
import com.dorvatro.klmvideo.resultbean.UserTaskRewardResultBean;
import com.dorvatro.klmvideo.video.KeyboardLayout;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.SharePopupWindow;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SwipeBack(enable = true)
public class WebViewFragment extends KLMBaseFragment implements ChromeClientCallbackManager.ReceivedTitleCallback, View.OnClickListener {
    /**
     * Static join-point parts are built once in the static initializer. onResume and onClick pass
     * them to the analytics aspects after their own bodies run.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Starts empty in initView. showShareDialog prefers any non-empty title, content, img and link
     * here over the fragment's own values, and loadLoginUrl acts on its type and url.
     */
    KLMJSBridgeBean jsBridgeBean;
    private TextView mTitleText;

    private View topBar;
    private TextView topEditText;
    private LinearLayout webContainer;
    /**
     * Created in initView before initData hands it to AgentWeb. The lifecycle methods below check
     * it for null before using it.
     */
    BridgeWebView webView;
    private AgentWeb mAgentWeb;
    private String mTitle;
    private String shareImageUrl;
    private String url;
    private String menuText;
    /**
     * When true, the title bar is hidden, the container gets no top padding, and the load
     * indicator uses blue_text instead of klm_blue.
     */
    private boolean fullscreen = false;
    /**
     * Stays true only when menu text is also given. In that case the top-right button requests
     * overlay permission instead of sharing, and it gets no share icon.
     */
    private boolean goSetting = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, both on the main activity.
     */
    private BroadcastReceiver mReceiver = new LoginReceiver2(this);
    private KeyboardLayout keyboardLayout;
    /**
     * Read by onClick: while it is true, the back button only hides the soft keyboard.
     */
    boolean keyboardVisible;
    private View backButton;
    /**
     * Defaults to true only when arguments exist. Without arguments the field stays false and the
     * top-right button is invisible.
     */
    private boolean showShare;

    static {
        initJoinPoints();
    }

    /**
     * Only URLs containing "videoapp" get cache disabled, the app user agent and the login cookie.
     * An empty URL changes nothing. The cookie is synced against the URL that was passed in.
     */
    private void syncWebSettings(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("videoapp")) {
            // Reads the settings of the bridge web view, so initView must have created webView
            // before this runs.
            WebSettings settings = webView.getSettings();
            settings.setAppCacheEnabled(false);
            settings.setUserAgentString(KLMApplication.getUserAgent());
            if (!TextUtils.isEmpty(KLMApplication.COOKIE)) {
                AgentWebConfig.syncCookie(url, KLMApplication.COOKIE);
            }
        }
    }

    private void initData() {
        // Syncing before go() lets the first request already carry the app user agent and login
        // cookie.
        syncWebSettings(url);
        // Puts the existing bridge web view into webContainer at full size. It sets a default
        // indicator of height 2, a BridgeWebViewClient bound to webView, strict security, and this
        // fragment as the title callback. go() then starts loading url.
        this.mAgentWeb = AgentWeb.with(getActivity()).setAgentWebParent(this.webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)).useDefaultIndicator().setIndicatorColorWithHeight(getResources().getColor(this.fullscreen ? R.color.blue_text : R.color.klm_blue), 2).setWebViewClient(new BridgeWebViewClient(webView)).setAgentWebSettings(WebDefaultSettingsManager.getInstance()).setWebChromeClient(new WebChromeClient()).setWebView(this.webView).setSecutityType(AgentWeb.SecurityType.strict).setReceivedTitleCallback(this).createAgentWeb().ready().go(this.url);
        // Each download URL is handed to whatever activity handles ACTION_VIEW for it. If none
        // can, startActivity throws, the exception is only printed, and the page stays.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Pages reach the app through the handler name KLMAndroidJSBridge. The handler receives
        // this fragment as its owner.
        webView.registerHandler("KLMAndroidJSBridge", new JsBridgeHandler(this));
    }

    private void initView() {
        // Relies on rootView already being inflated; createContentView sets it before calling this
        // method.
        keyboardLayout = rootView.findViewById(R.id.keyboard_layout);
        keyboardLayout.setKeyboardListener(new KeyboardStateListener(this));
        topBar = rootView.findViewById(R.id.top_bar);
        topEditText = rootView.findViewById(R.id.top_tv_edit);
        webContainer = rootView.findViewById(R.id.webview);
        mTitleText = rootView.findViewById(R.id.top_bar_title);
        backButton = rootView.findViewById(R.id.rl_top_bar_back);
        backButton.setOnClickListener(this);
        // Created before the arguments are read, so every later read of its fields has an object
        // to read from.
        jsBridgeBean = new KLMJSBridgeBean();
        topEditText.setText("");
        topEditText.setOnClickListener(this);
        // Without arguments, every value keeps its field default: url stays null (so
        // syncWebSettings skips it), showShare stays false, and the title bar layout is left as
        // inflated.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mTitle = arguments.getString("web_view_key_title", "");
            this.url = arguments.getString("url", "");
            this.shareImageUrl = arguments.getString("web_view_key_image_url", "");
            this.showShare = arguments.getBoolean("web_view_key_show_share", true);
            this.menuText = arguments.getString("web_view_key_menu_txt", "");
            this.goSetting = arguments.getBoolean("web_view_key_go_setting", false);
            this.fullscreen = arguments.getBoolean("web_view_key_fullscreen", false);
            // Menu text is shown whenever it is present. goSetting without menu text is cleared,
            // so go_setting=true with an empty menu text still behaves as a share button.
            if (!TextUtils.isEmpty(menuText)) {
                topEditText.setText(menuText);
            } else {
                this.goSetting = false;
            }
            if (this.fullscreen) {
                webContainer.setPadding(0, 0, 0, 0);
                rootView.findViewById(R.id.fragment_title).setVisibility(View.GONE);
            } else {
                webContainer.setPadding(0, SizeUtils.dp2px(49), 0, 0);
                rootView.findViewById(R.id.fragment_title).setVisibility(View.VISIBLE);
            }
        }
        if (showShare) {
            topEditText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space in the top bar.
            topEditText.setVisibility(View.INVISIBLE);
        }
        // Built on the main activity rather than the fragment's context. It must exist before
        // initData, which configures and loads it.
        webView = new BridgeWebView(KLMApplication.getMainActivity());
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false);
        if (!this.goSetting) {
            // setBounds is required because setCompoundDrawables uses the drawable's bounds as
            // given, unlike the WithIntrinsicBounds variant. The icon sits to the right of the
            // button text.
            Drawable drawable = getResources().getDrawable(R.drawable.personal_media_share_webview);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            topEditText.setCompoundDrawables(null, null, drawable, null);
        }
        webView.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    /**
     * Each share field falls back in order. The title comes from the bridge, then the displayed
     * page title, then the argument title. The image comes from the bridge, then the argument
     * image, then a fixed logo URL. The link comes from the bridge, then the loaded url. For
     * example, an empty bridge bean with shareImageUrl "a.jpg" shares "a.jpg" and the page url.
     */
    final void showShareDialog() {
        ShareBean.Content content = new ShareBean.Content();
        content.title = TextUtils.isEmpty(jsBridgeBean.title) ? mTitleText.getText().toString() : jsBridgeBean.title;
        if (TextUtils.isEmpty(content.title)) {
            content.title = mTitle;
        }
        content.sharetitle = TextUtils.isEmpty(jsBridgeBean.content) ? KLMConstant.shareSlogan : jsBridgeBean.content;
        content.url = TextUtils.isEmpty(jsBridgeBean.img) ? TextUtils.isEmpty(shareImageUrl) ? "http://img.videoapp.example/logo.jpg" : shareImageUrl : jsBridgeBean.img;
        content.shareUrl = TextUtils.isEmpty(jsBridgeBean.link) ? url : jsBridgeBean.link;
        content.userId = AccountManager.getUserId();
        content.userName = AccountManager.getUserNickName();
        content.shareType = 3;
        content.eventIndex = 0;
        content.eventPageNo = 0;
        content.isNoCount = true;
        SharePopupWindow shareDialog = new SharePopupWindow(getActivity(), content);
        KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.SHARE_BTN);
        shareDialog.showPopup();
    }

    /**
     * Follows the same pattern as loadInviteToken and drawInviteReward: set a callback holding
     * this fragment on the application's bean loader, then start the request.
     */
    final void loadWalletInfo() {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new WalletLoadCallback2(this));
        loader.loadHttp(new WalletInfoRequest());
    }

    final void loadLoginUrl() {
        // Acts only when the bridge bean exists, its type is exactly "login" and it carries a url.
        // It syncs the agent and cookie for that url before loading it, as initData does for the
        // first page.
        if (!(this.jsBridgeBean == null || !"login".equals(this.jsBridgeBean.type) || TextUtils.isEmpty(this.jsBridgeBean.url))) {
            syncWebSettings(this.jsBridgeBean.url);
            this.mAgentWeb.getLoader().loadUrl(this.jsBridgeBean.url);
        }
    }

    public void loadInviteToken() {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new InviteUserLoadCallback(this));
        loader.loadHttp(new InviteTokenRequest());
    }

    public void drawInviteReward() {
        IBeanLoader loader = KLMApplication.getBeanLoader();
        loader.setCallback(new TaskRewardLoadCallback2(this));
        loader.loadHttp(new DrawInviteRewardRequest());
    }

    /**
     * Shows nothing unless the preloaded lottery data exists and its switch is on. Both dialog
     * buttons get listeners that hold this fragment and the dialog.
     */
    public void showAwardDialog() {
        if (PrestrainManager.lotteryStart != null && PrestrainManager.lotteryStart.data != null && PrestrainManager.lotteryStart.data.isSwitch) {
            final Dialog dialog = new Dialog(KLMApplication.getMainActivity(), R.style.updateDialog);
            View view = View.inflate(KLMApplication.getMainActivity(), R.layout.award_notify_dialog, null);
            view.findViewById(R.id.tv_goto_withdraw).setOnClickListener(new PrizeActivityClickListener(this, dialog));
            view.findViewById(R.id.iv_check_dialog_close).setOnClickListener(new DialogDismissClickListener(this, dialog));
            dialog.setContentView(view);
            dialog.show();
        }
    }

    @Override
    @Nullable
    public View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation comes first because initView looks up views in rootView. initView must run
        // before initData because it reads url and creates webView.
        this.rootView = layoutInflater.inflate(R.layout.fragment_webview, container, false);
        initView();
        initData();
        return this.rootView;
    }

    /**
     * A null bean or null data shows no dialog. Type 2 and type 1 pick different card images and
     * show "×" with the count, so num 3 shows "×3". Any other type keeps the layout's own image
     * and text.
     */
    public void showInviteDialog(UserTaskRewardResultBean rewardBean) {
        if (rewardBean != null && rewardBean.data != null) {
            Logger.error("invitedialog");
            final Dialog dialog = new Dialog(KLMApplication.getMainActivity(), R.style.updateDialog);
            View view = View.inflate(KLMApplication.getMainActivity(), R.layout.check_card_dialog, null);
            if (rewardBean.data.type == 2) {
                ((ImageView) view.findViewById(R.id.iv_check_card)).setImageResource(R.drawable.icon_card_must_two);
                ((TextView) view.findViewById(R.id.tv_check_card_num)).setText(new StringBuilder().append("×").append(rewardBean.data.num).toString());
            } else if (rewardBean.data.type == 1) {
                ((ImageView) view.findViewById(R.id.iv_check_card)).setImageResource(R.drawable.icon_card_commen_one);
                ((TextView) view.findViewById(R.id.tv_check_card_num)).setText(new StringBuilder().append("×").append(rewardBean.data.num).toString());
            }
            view.findViewById(R.id.tv_goto_withdraw).setOnClickListener(new DialogDismissClickListener2(this, dialog));
            view.findViewById(R.id.iv_check_dialog_close).setOnClickListener(new DismissClickListener2(this, dialog));
            dialog.setContentView(view);
            dialog.show();
        }
    }

    @Override
    protected void prepareSlideAnimation() {
        // Records a close-button click with the page title before the swipe-back animation, the
        // same event handleBackPress sends when leaving.
        KlmEventManager.trackButtonClick(null, this.mTitle, 0, 0, null, KlmEventManager.ButtonType.CLOSE_BTN);
        super.prepareSlideAnimation();
    }

    @Override
    public void onClick(View view) {
        try {
            // The join point is made before the body runs. The finally block reports it to the
            // click aspect even when the body throws.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                // Repeat taps are checked against this class's simple name, so both buttons share
                // one key.
                if (!CommonUtils.isRepeatClick(getClass().getSimpleName())) {
                    switch (view.getId()) {
                        case R.id.rl_top_bar_back:
                            // While the keyboard is up, the first back tap only hides it; the next
                            // tap navigates.
                            if (this.keyboardVisible) {
                                KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
                                break;
                            } else {
                                handleBackPress();
                                break;
                            }
                        case R.id.top_tv_edit:
                            // goSetting is true only when menu text was given, so this branch
                            // applies only to pages opened with menu text and the go-setting flag.
                            if (this.goSetting) {
                                FloatWindowManager.getInstance().requestOverlayPermission(KLMApplication.getInstance());
                                break;
                            } else {
                                showShareDialog();
                                break;
                            }
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Rethrows whatever the body or aspect threw without wrapping it, since onClick cannot
            // declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_login_success");
        // Registered on the main activity rather than the fragment, so onDestroy must unregister
        // it on that same activity.
        KLMApplication.getMainActivity().registerReceiver(this.mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mAgentWeb != null) {
            // The page is swapped for about:blank and the web cache is cleared before the web view
            // is destroyed, all after the base class has run its own teardown.
            this.mAgentWeb.getLoader().loadUrl("about:blank");
            this.mAgentWeb.clearWebCache();
        }
        if (webView != null) {
            webView.destroy();
        }
        KLMApplication.getMainActivity().unregisterReceiver(this.mReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
        // The soft keyboard is hidden on every pause, even when no web view exists.
        KeyboardUtils.hideSoftInput(KLMApplication.getMainActivity());
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Each title the page reports replaces the bar text, and showShareDialog later uses that
        // text as a fallback share title.
        this.mTitleText.setText(title);
    }

    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            try {
                super.onResume();
                if (this.webView != null) {
                    this.webView.onResume();
                }
                // Coming back to this page takes audio focus and unmutes the video view returned
                // by VideoView.getVideoView().
                VideoView videoView = VideoView.getVideoView();
                videoView.setAudioFocus(true);
                videoView.setVolumeSilence(false);
            } finally {
                FragmentAspectj.aspectOf().onResumeMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void handleBackPress() {
        // Back walks the web history first. Only when there is no history, or no web view, is a
        // close click tracked and the fragment closed by the base class.
        if (this.webView == null || !this.webView.canGoBack()) {
            KlmEventManager.trackButtonClick(null, this.mTitle, 0, 0, null, KlmEventManager.ButtonType.CLOSE_BTN);
            super.handleBackPress();
            return;
        }
        this.webView.goBack();
    }

    @Override
    protected void initImmersionBar() {
        // Binds the immersion bar to the main activity rather than to this fragment, with keyboard
        // handling on and the KitKat navigation-bar option off.
        immersionBar = ImmersionBar.with(KLMApplication.getMainActivity());
        immersionBar.keyboardEnable(true).navigationBarWithKitkatEnable(false).init();
    }

    private static void initJoinPoints() {
        // Builds the static join-point parts once. They are reused on every onResume and onClick
        // call.
        Factory factory = new Factory("KLMWebViewFragment.java", WebViewFragment.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.dorvatro.klmvideo.ui.fragment.KLMWebViewFragment", "", "", "", "void"), 119);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dorvatro.klmvideo.ui.fragment.KLMWebViewFragment", "android.view.View", "v", "", "void"), 489);
    }

    // Rethrows the Throwable declared by the aspect callbacks without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
