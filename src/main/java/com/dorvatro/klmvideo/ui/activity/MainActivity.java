/*
 * Hosts the app's four bottom tabs in a non-swiping pager and routes back keys, volume keys,
 * deep-link intents and login and update dialogs around them. onCreate builds the views, fills
 * mFragments in pager order (home, tribe, discovery, mine), registers a broadcast receiver and an
 * unread watcher, and schedules two startup runnables; onDestroy undoes those registrations. The
 * static currentPage, the tab RadioButtons and FragmentStackManager's stack are kept in step by
 * goHome, onPageSelected and syncTabSelection. Volume keys move the music stream through posted
 * runnables, and five or more counted presses turn a key-up into a debug switch for server
 * environment or logging.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.veltelio.Session;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.analytics.AnalyticsReporter;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.constant.KLMConstant;
import com.dorvatro.klmvideo.base.ui.BaseActivity;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.ApkDownloader;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.ThemeManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.base.utils.UpdateChecker;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.base.widget.KLMViewPager;
import com.dorvatro.klmvideo.counter.DayCounter;
import com.dorvatro.klmvideo.manager.ChestManager;
import com.dorvatro.klmvideo.permission.PermissionChecker;
import com.dorvatro.klmvideo.permission.PermissionsActivity;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.dorvatro.klmvideo.resultbean.Topic;
import com.dorvatro.klmvideo.speech.AudioPlayer;
import com.dorvatro.klmvideo.ui.fragment.AttentionFragment;
import com.dorvatro.klmvideo.ui.fragment.AttentionRecFragment;
import com.dorvatro.klmvideo.ui.fragment.AutoPlayDetailFragment;
import com.dorvatro.klmvideo.ui.fragment.DanmakuGuideFragment;
import com.dorvatro.klmvideo.ui.fragment.DiscoveryFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeFragment;
import com.dorvatro.klmvideo.ui.fragment.HomeLabelFragment;
import com.dorvatro.klmvideo.ui.fragment.HotFragment;
import com.dorvatro.klmvideo.ui.fragment.MineFragment;
import com.dorvatro.klmvideo.ui.fragment.TribeFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.CollectMainFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.MyCollectFragment;
import com.dorvatro.klmvideo.ui.fragment.collect.MyCollectFragment2;
import com.dorvatro.klmvideo.video.FlowScreenControllerView;
import com.dorvatro.klmvideo.video.FullScreenControllerView;
import com.dorvatro.klmvideo.video.VerticalScreenControllerView;
import com.dorvatro.klmvideo.video.VideoPlayerManager;
import com.dorvatro.klmvideo.video.VideoView;
import com.dorvatro.klmvideo.widget.ChestListView;
import com.tencent.qcloud.uikit.business.session.model.SessionManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Pager position of the tab shown; static, so every instance and every caller of
     * getCurrentFragment reads the same value.
     */
    public static int currentPage = 0;
    public Dialog loginDialog;
    public boolean loginDialogShown;

    /**
     * Debug switches in onKeyUp fire once this reaches 5 and reset it to 0.
     */
    public int keyPressCount;
    /**
     * Set on back key-down so onKeyUp only acts on a back press whose down event reached this
     * activity; cleared once the press is handled.
     */
    private boolean backKeyPressed;
    /**
     * Built on the main thread during field setup, so everything posted to it runs on the main
     * looper.
     */
    MainHandler mHandler = new MainHandler();
    View.OnClickListener listener = new LoginDialogClickListener(this);

    Intent launchIntent;
    private View chestFlowLayout;
    ChestListView chestListView;
    private KLMImageView chestTipIcon;
    private View chestTipLayout;
    private TextView chestTipNameText;
    private TextView chestTimeText;
    long cancelNowTime;
    int cancelCount;
    boolean pendingStateFlag;
    boolean resumeVideoOnDismiss;
    RadioGroup bottomTabGroup;
    RadioButton homeButton;
    RadioButton attentionButton;
    View homeUpdateDot;
    View mineUpdateDot;
    View timMsgDot;
    RadioButton discoveryButton;
    RadioButton mineButton;
    /**
     * Order is the pager order: 0 home, 1 tribe, 2 discovery, 3 mine; getCurrentFragment and
     * several casts rely on index 0 being a HomeFragment.
     */
    List<KLMBaseFragment> mFragments = new ArrayList<>();
    FragmentStatePagerAdapter adapter = new MainPagerAdapter(this, getSupportFragmentManager());
    boolean collectPending;
    /**
     * Tab selector drawables keyed by RadioButton view id, so each tab loads its theme selector
     * once until updateTabIcons clears the cache.
     */
    SparseArray<Drawable> drawableCache = new SparseArray<>();
    View mContainer;
    View statusBarView;
    KLMViewPager mainViewPager;
    /**
     * True while the home tab shows the refresh icon instead of its normal selector.
     */
    boolean refreshingTab;
    /**
     * True while home is the chosen tab; goHome uses it with the pager position to tell a re-tap
     * from a tab switch.
     */
    boolean homeSelectedFlag = true;
    /**
     * Armed by the first back press at tab level; the next back press while it is set exits the
     * app instead of showing the hint again.
     */
    boolean exitPending = false;
    View volumeProgressLayout;
    ProgressBar volumeProgressBar;
    ImageView volumeProgressIcon;
    Runnable delayedRunnable = new HideVolumeBarRunnable(this);
    private Runnable volumeUpRunnable = new VolumeUpRunnable(this);
    private Runnable volumeDownRunnable = new VolumeDownRunnable(this);
    /**
     * Lets onResume skip its video-restore work on the first resume, which directly follows
     * onCreate.
     */
    boolean isFirst = true;
    private BroadcastReceiver mReceiver = new LoginStateReceiver(this);
    private UnreadWatcher unreadWatcher;

    /**
     * Throttled to one call per 1000 ms under the "chest_click" key. Passing fromBackKey skips the
     * click event and the icon reset, because the back-key path only wants to land on home
     * quietly.
     */
    final void goHome(boolean fromBackKey) {
        if (CommonUtils.isThrottled("chest_click", 1000L)) {
            return;
        }
        if (!fromBackKey) {
            KlmEventManager.trackButtonClick(null, null, 1, 0, null, KlmEventManager.ButtonType.INDEX_PAGE);
        }
        KLMBaseFragment fragment = mFragments.get(0);
        // Home already shown: a tap here re-checks the button or restores the default icons when
        // no theme folder is set, and drops the refresh-complete listener.
        if (homeSelectedFlag && mainViewPager.getCurrentItem() == 0) {
            if (!fromBackKey) {
                if (!ThemeManager.getInstance().isThemeDirUnset()) {
                    checkButton(homeButton);
                } else {
                    setTabIcon(homeButton, R.drawable.home_normal, R.drawable.home_selected);
                }
            }
            fragment.setOnRefreshCompleteListener(null);
        }
        currentPage = 0;
        // Switching without animation; if the pager was on another page this also runs
        // onPageSelected(0).
        mainViewPager.setCurrentItem(0, false);
        homeSelectedFlag = true;
        HomeFragment homeFragment = (HomeFragment) fragment;
        // Pushes the home tab's inner page so the back-key logic in onKeyUp sees it as the top
        // fragment.
        if (homeFragment != null && homeFragment.getCurrentFragment() != null) {
            FragmentStackManager.getInstance().pushToStack((KLMBaseFragment) homeFragment.getCurrentFragment());
        }
    }

    /**
     * Derives the tab from whichever RadioButton is checked, not from currentPage; index 1 is the
     * tribe page even though its button is named attention. Returns 0 when no button is checked or
     * the views are not yet bound.
     */
    public int getSelectedTab() {
        if (homeButton != null && homeButton.isChecked()) {
            return 0;
        } else if (attentionButton != null && attentionButton.isChecked()) {
            return 1;
        } else if (discoveryButton != null && discoveryButton.isChecked()) {
            return 2;
        } else if (mineButton != null && mineButton.isChecked()) {
            return 3;
        }
        return 0;
    }

    public void hideChestTip() {
        if (chestTipLayout != null) {
            chestTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Throws if currentPage is outside 0..3 or mFragments is still empty.
     */
    public Fragment getCurrentFragment() {
        return mFragments.get(currentPage);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the window background; the layout draws its own, so the extra full-screen layer is
        // not painted.
        getWindow().setBackgroundDrawable(null);
        KLMApplication.setActivity(this);
        launchIntent = getIntent();
        setContentView(R.layout.activity_main);

        // initView must run before initData, which sets the adapter on mainViewPager found here.
        initView();
        // The stored marker means the login guide was already shown once, so later launches go
        // straight to the permission prompt; a first launch without a login may show the guide and
        // then set the marker.
        if (SPUtils.getInstance().getString("first_go_login", "").equals("login_367")) {
            requestPermissions();
        } else {
            if (!AccountManager.isLogin()) {
                if (CommonUtils.shouldGuideLogin(this)) {
                    SPUtils.getInstance().put("first_go_login", "login_367", true);
                    PageNavigator.openDetailContainerFragment(this, null);
                }
            }
        }

        if (isStatusBarEnabled()) {
            setupStatusBar();
        }
        if (KLMApplication.getInstance().video != null) {
            // The guide video the splash fetched is shown in the bullet-comment guide.
            FragmentStackManager.getInstance().addFragment(getSupportFragmentManager(), null, new DanmakuGuideFragment(), 0);
            launchIntent.putExtra("magic_window_route_type", "guide");
            setIntent(launchIntent);
        }
        initData();
        // Both startup runnables wait 800 ms, after the first layout pass, so the first frame is
        // not held up.
        mainViewPager.postDelayed(new InitRunnable(this), 800L);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_logout");
        intentFilter.addAction("broadcast_login_success");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("broadcast_refresh_main_success");
        intentFilter.addAction("broadcast_get_unread_success");
        // Unregistered in onDestroy; the pair must stay matched or the receiver leaks or
        // unregistering throws.
        registerReceiver(mReceiver, intentFilter);
        mainViewPager.postDelayed(new StartupRunnable(this), 800L);
        CommonUtils.sendMainProcessChangedBroadcast();
        registerUnreadWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run after a failed onCreate left the pager unset.
        if (mainViewPager != null) {
            mainViewPager.removeOnPageChangeListener(this);
        }
        unregisterReceiver(mReceiver);
        if (unreadWatcher != null) {
            SessionManager.getInstance().removeUnreadWatcher(unreadWatcher);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backKeyPressed = true;
        }

        // Volume keys are consumed on key-down and handled on the main looper through the posted
        // runnables, so the system volume panel does not appear.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeDown();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            volumeUp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backKeyPressed) {
            // Repeated presses inside the repeat-click window are swallowed, except while
            // exitPending is set, so the second press of the exit gesture still reaches exitApp.
            if (CommonUtils.isRepeatClick(MainActivity.class.getSimpleName()) && !exitPending) {
                return true;
            }

            Logger.debug("orin", "screenRotation = " + this.getResources().getConfiguration().orientation);
            // Back handling runs in priority order: full-screen player, vertical player, chest
            // list, locked discovery page, a non-tab page on the stack, then the
            // press-twice-to-exit step; the first match consumes the event.
            FullScreenControllerView fullControllerLayout = VideoPlayerManager.getInstance().getFullScreenController(MainActivity.this);
            if (fullControllerLayout.isShown()) {
                fullControllerLayout.onBackClicked();
                return true;
            }
            VerticalScreenControllerView verticalControllerLayout = VideoPlayerManager.getInstance().getVerticalScreenController(MainActivity.this);
            if (verticalControllerLayout.isShown()) {
                verticalControllerLayout.backToSmallScreen();
                return true;
            }


            if (chestListView.isShown()) {
                hideChestList();
                return true;
            }

            Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
            Logger.debug("pell", "topFragment = " + topFragment);
            FragmentStackManager.getInstance().printStack();
            boolean isDiscoveryFragment = topFragment instanceof DiscoveryFragment;
            if (isDiscoveryFragment) {
                if (((DiscoveryFragment) topFragment).isLocked()) {
                    ((DiscoveryFragment) topFragment).lock(false);
                    return true;
                }
            }
            // Tab-level pages fall through to the exit step; any other top page on the stack gets
            // the back press itself.
            if (!(topFragment instanceof TribeFragment)
                    && !isDiscoveryFragment
                    && !(topFragment instanceof MineFragment)
                    && !(topFragment instanceof HomeLabelFragment)
                    && !(topFragment instanceof AttentionFragment)
                    && !(topFragment instanceof HotFragment)
                    && !(topFragment instanceof AttentionRecFragment)) {
                KLMBaseFragment fragment = (KLMBaseFragment) topFragment;
                if (fragment != null) {
                    fragment.handleBackPress();
                    backKeyPressed = false;
                    return true;
                }
            }
            // First tab-level press: jumps to home, shows a "press again to exit" toast, reports
            // exposure and arms exitPending; a runnable is posted to the tab bar 2000 ms later.
            if (!exitPending) {
                goHome(true);
                String appName = getText(R.string.app_name).toString();
                ToastUtils.showToast("再按一次退出" + appName);
                AnalyticsReporter.reportExposure(null, true);
                exitPending = true;
                if (bottomTabGroup != null) {
                    bottomTabGroup.postDelayed(new ResetFlagRunnable(this), 2000L);
                }
                backKeyPressed = false;
                return true;
            }
            // Second press while armed; afterwards control falls to the else branch below because
            // the key is BACK, so super.onKeyUp also runs.
            exitApp();
            backKeyPressed = false;
        }

        // Hidden debug switches: after enough volume key presses, cycle the server environment or the log output
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (keyPressCount >= 5) {
                keyPressCount = 0;

                AccountManager.logout();
                switchEnvironment();
                // Environment change also re-initialises analytics and stores a DayCounter with an
                // empty map as JSON, so the home label refresh times start over on the new server.
                KLMApplication.getInstance().initSensorsData();
                DayCounter dayCounter = new DayCounter();
                dayCounter.map = new HashMap<>();
                SPUtils.getInstance().put("home_fragment_label_refresh_time",
                        JSON.toJSONString(dayCounter));
                CommonUtils.sendHostEnvironmentChanged(KLMApplication.getInstance());

                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (keyPressCount >= 5) {
                keyPressCount = 0;
                // Flips the stored flag, re-applies it through initLogType and then reads Profile
                // again so the toast shows the state now in force.
                boolean logEnabled = Profile.isLogEnabled();
                if (logEnabled) {
                    SPUtils.getInstance().put("LogStatus", false);
                } else {
                    SPUtils.getInstance().put("LogStatus", true);
                }
                KLMApplication.getInstance().initLogType();
                String message = Profile.isLogEnabled() ? "应用已切换为【LOG输出】" : "应用已切换为【LOG屏蔽】";
                ToastUtils.showToast(message);
                CommonUtils.sendHostEnvironmentChanged(KLMApplication.getInstance());
                return true;
            }
        } else {
            return super.onKeyUp(keyCode, event);
        }
        // Ordinary volume key-up: mirrors the video view's system volume into AudioPlayer, then
        // lets handleVolumeKey update the detail page.
        AudioPlayer.getInstance().setSystemVolume(VideoView.getVideoView().getSystemVolume());
        return handleVolumeKey(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.debug("orin", "MainActivity, onNewIntent();");
        super.onNewIntent(intent);
        // setIntent must come before launchIntent is read, otherwise handleRouteIntent would route
        // the old intent's extras.
        setIntent(intent);
        hideChestList();
        launchIntent = getIntent();
        handleRouteIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video view and releases AudioPlayer on every pause, including the one
        // exitApp calls directly.
        VideoView.getVideoView().onPause();
        Logger.debug("tavi", "MainActivity onPause");
        removeFlowScreenView();
        AudioPlayer.getInstance().release();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A saved state means the process was killed and rebuilt; instead of restoring, the
        // activity finishes and relaunches SplashActivity with the same intent extras so startup
        // runs in full.
        if (savedInstanceState != null) {

            if (Profile.isDebug()) ToastUtils.showToast("应用被回收了，正在尝试重启……");
            Intent restartIntent = getIntent();
            restartIntent.setClass(this, SplashActivity.class);
            finish();
            startActivity(restartIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirst) {
            // Only resumes playback and takes audio focus when the whole app is in the foreground,
            // not when another activity of the app is returning.
            if (KLMActivityLifecycleManager.getInstance(getApplication()).isForeground()) {
                VideoView videoView = VideoView.getVideoView();
                videoView.onResume();
                videoView.setAudioFocus(true);
                removeFlowScreenView();
            }

            KeyboardUtils.hideSoftInput(MainActivity.this);
        }
        Logger.debug("tavi", "MainActivity onResume");
        isFirst = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping clears any mute, and the broadcast tells other processes the main process state
        // changed.
        VideoView.getVideoView().unmuteInPlayerThread();
        CommonUtils.sendMainProcessChangedBroadcast();
    }

    public void clickHomeTab() {
        if (this.homeButton != null) {
            // performClick runs the home button's listener, the same path as a user tap.
            this.homeButton.performClick();
        }

    }

    final void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

    /**
     * Shutdown order: pause work, send the state broadcast, report the play event, cancel any APK
     * download, mark the task as background, notify the analytics SDKs, optionally kill background
     * processes, then finish.
     */
    final void exitApp() {

        onPause();

        CommonUtils.sendMainProcessChangedBroadcast();
        VideoView.getVideoView().reportPlayEvent();
        ApkDownloader.getInstance(this).cancelDownload(this);
        KLMActivityLifecycleManager.getInstance(KLMApplication.getInstance()).onTaskSwitchToBackground();
        MobclickAgent.onKillProcess(KLMApplication.getInstance());
        Session.onKillProcess();
        // needKillAllProcess is cleared first so the kill runs at most once, and
        // killBackgroundProcesses is only called when KILL_BACKGROUND_PROCESSES is granted.
        if (KLMApplication.needKillAllProcess) {
            KLMApplication.needKillAllProcess = false;
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.KILL_BACKGROUND_PROCESSES) == PackageManager.PERMISSION_GRANTED) {
                activityManager.killBackgroundProcesses(Profile.getPackageName());
            }
        }

        finish();
    }

    /**
     * Undoes showChestList: the tip shrinks back to wrap-content and sits 114 dp (144 - 30) above
     * the bottom.
     */
    final void hideChestList() {
        ViewGroup.MarginLayoutParams flowLayoutParams = (ViewGroup.MarginLayoutParams) chestTipLayout.getLayoutParams();
        flowLayoutParams.bottomMargin = SizeUtils.dp2px(144 - 30);
        flowLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        flowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        chestTipLayout.setLayoutParams(flowLayoutParams);
        chestListView.hide();
    }

    private void initData() {
        // Clearing first keeps the list at exactly four pages if initData runs again.
        if (mFragments.size() > 0) {
            mFragments.clear();
        }

        mFragments.add(new HomeFragment());
        mFragments.add(new TribeFragment());
        mFragments.add(new DiscoveryFragment());
        mFragments.add(new MineFragment());

        mainViewPager.setAdapter(adapter);
        // The adapter was built before the fragments existed, so it is told its data changed after
        // they are added.
        adapter.notifyDataSetChanged();
    }

    private void initView() {

        volumeProgressLayout = findViewById(R.id.volume_progress_layout);
        volumeProgressBar = findViewById(R.id.volume_progress_bar);
        volumeProgressIcon = findViewById(R.id.volume_progress_icon);

        ViewGroup.MarginLayoutParams volumeLayoutParams = (ViewGroup.MarginLayoutParams) volumeProgressLayout.getLayoutParams();
        // Puts the volume bar just under the status bar plus 46 dp, e.g. a 24 dp status bar places
        // it at 70 dp from the top.
        volumeLayoutParams.topMargin = BarUtils.getStatusBarHeight() + ((int) SizeUtils.dp2px(46));
        volumeProgressLayout.setLayoutParams(volumeLayoutParams);

        // The bar's range matches the music stream's steps, so a progress value is a raw stream
        // volume.
        volumeProgressBar.setMax(getMaxVolume());

        chestFlowLayout = findViewById(R.id.chest_flow_layout);
        chestTimeText = findViewById(R.id.chest_time_text);
        chestListView = findViewById(R.id.chest_list_view);
        chestTipLayout = findViewById(R.id.chest_tip_layout);
        chestTipIcon = findViewById(R.id.chest_tip_icon);
        chestTipNameText = findViewById(R.id.chest_tip_name_text);

        chestTipLayout.setOnClickListener(new MainButtonClickListener(this));
        chestTipIcon.setOnClickListener(new ChestClickListener(this));
        chestTipNameText.setOnClickListener(new ToggleClickListener(this));
        updateChestTip();
        ChestManager.getInstance().loadChestList(new EmptyChestCallback(this));
        mContainer = findViewById(R.id.detail_fragment_container);
        statusBarView = findViewById(R.id.status_bar_view);

        mainViewPager = findViewById(R.id.mainViewPager);

        mainViewPager.setScroll(false);
        // A limit of 3 keeps all four tab pages alive, so switching tabs never rebuilds them.
        mainViewPager.setOffscreenPageLimit(3);
        mainViewPager.addOnPageChangeListener(this);
        bottomTabGroup = findViewById(R.id.bottom);
        homeButton = findViewById(R.id.bottom_home);
        attentionButton = findViewById(R.id.bottom_attention);
        homeUpdateDot = findViewById(R.id.iv_home_update_dot);
        timMsgDot = findViewById(R.id.iv_tim_msg_dot);
        this.mineUpdateDot = findViewById(R.id.iv_mine_update_dot);
        updateMineDot();
        discoveryButton = findViewById(R.id.bottom_discovery);
        // On one distribution channel the discovery tab is hidden; updateTabIcons hides the
        // red-point layout for the same channel.
        if (AnalyticsConfig.getChannel(this).equals("baidu")) {
            discoveryButton.setVisibility(View.GONE);
        }
        mineButton = findViewById(R.id.bottom_mine);

        boolean isLogin = AccountManager.isLogin();
        mineButton.setText(isLogin ? "我的" : "未登录");
        // Home is checked before listeners are attached, so this initial check runs none of the
        // tab click handlers.
        bottomTabGroup.check(R.id.bottom_home);
        homeButton.setOnClickListener(new HomeRefreshClickListener(this));
        attentionButton.setOnClickListener(new FirstTabClickListener(this));
        discoveryButton.setOnClickListener(new DiscoverTabClickListener(this));
        mineButton.setOnClickListener(new MyPageTabClickListener(this));



        KLMApplication.getInstance().reportAliPushId();
        updateTabIcons();
        // The first-open flag defaults to true, so the message dot shows until something else
        // stores false.
        if (SPUtils.getInstance().getBoolean("sp_key_first_open", true)) {
            this.timMsgDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the current intent, which onNewIntent replaces, so it reflects the latest route; play
     * and podcast routes keep the current video alive in onPageSelected.
     */
    private boolean isVelteLioPlayRoute() {
        String routeType = getIntent().getStringExtra("magic_window_route_type");
        return "play".equals(routeType) || "podcast".equals(routeType);
    }

    final void handleRouteIntent() {
        Intent openDetailIntent;
        // An ad URL starting with "http" wins over any route type and is opened after 500 ms;
        // otherwise the route-type extra chooses the page.
        String adJumpUrl = this.launchIntent.getStringExtra("ad_jump_url");
        if (!TextUtils.isEmpty(adJumpUrl) && adJumpUrl.startsWith("http")) {
            new Handler().postDelayed(new OpenUrlRunnable(this, adJumpUrl), 500);
        } else {
            String routeType = this.launchIntent.getStringExtra("magic_window_route_type");
            if (routeType == null) {
                return;
            }
            switch (routeType) {
                case "play":
                    // Marks where the detail page was opened from: 8 for a push notification, 15
                    // for any other play link.
                    if ("push".equals(this.launchIntent.getStringExtra("intent_source"))) {
                        openDetailIntent = this.launchIntent;
                        openDetailIntent.putExtra("auto_detail_fragment_bundle_key_from", 8);
                    } else {
                        openDetailIntent = this.launchIntent;
                        openDetailIntent.putExtra("auto_detail_fragment_bundle_key_from", 15);
                    }
                    PageNavigator.openDetailFromIntent(openDetailIntent, null);
                    return;
                case "podcast":
                    PageNavigator.openUserProfileFromIntent(this, this.launchIntent, null);
                    return;
                case "topic":
                    String tid = this.launchIntent.getStringExtra("tid");
                    if (!TextUtils.isEmpty(tid)) {
                        Topic topic = new Topic();
                        topic.topicId = tid;
                        AnalyticsReporter.reportTopicShow(topic);
                        PageNavigator.openTopicByName(null, tid);
                        return;
                    }
                    return;
                case "html5":
                    String url = this.launchIntent.getStringExtra("url");
                    if (url == null) {
                        return;
                    }
                    PageNavigator.openWebPageWithTitle(this, (url.startsWith("http://") || url.startsWith("https://")) ? url : "http://" + url, null, null, null, this.launchIntent.getBooleanExtra("hideTitle", false));
                    return;
                case "search":
                    PageNavigator.openSearchFragment(this, null, this.launchIntent.getStringExtra("word"));
                    return;
                case "channel":
                    try {
                        String cid = this.launchIntent.getStringExtra("cid");

                        // Integer.valueOf throws on a missing or non-numeric cid; the catch logs
                        // it and opens nothing.
                        PageNavigator.openPositionedFragment(MainActivity.this, FragmentStackManager.getTopFragment(), 0, Integer.valueOf(cid));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case "article":
                    PageNavigator.openArticlePage(this, null, this.launchIntent.getStringExtra("aid"));
                    return;
                case "collect":
                    if (AccountManager.isLogin()) {
                        Fragment currentFragment = FragmentStackManager.getTopFragment();
                        // When a collection page is already on top, the existing
                        // CollectMainFragment switches to its second tab instead of a new one
                        // being opened.
                        if (currentFragment instanceof MyCollectFragment2
                                || currentFragment instanceof MyCollectFragment
                                || currentFragment instanceof CollectMainFragment) {
                            currentFragment = FragmentStackManager.getInstance().findFragmentByClass(CollectMainFragment.class);
                            if (currentFragment instanceof CollectMainFragment) {
                                ((CollectMainFragment) currentFragment).selectSecondTab();
                                return;
                            }
                            return;
                        }
                        PageNavigator.openCollectionFragment(this, null, true);
                        return;
                    }
                    // Without a login the request is remembered in collectPending and the break
                    // below opens the feed page.
                    this.collectPending = true;
                    break;
                case "tribe":
                    String tribeId = this.launchIntent.getStringExtra("tid");
                    if (AccountManager.isLogin()) {
                        // Tribe and record routes wait 1000 ms on mHandler when logged in; without
                        // a login they break to the feed page below.
                        this.mHandler.postDelayed(new UrlRouteTask(this, tribeId), 1000);
                        return;
                    }
                    break;
                case "record":
                    if (AccountManager.isLogin()) {
                        this.mHandler.postDelayed(new MainInitTask(this), 1000);
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Reached only by the collect, tribe and record cases when no user is logged in.
            PageNavigator.openFeedFragment(this, null);
        }
    }

    /**
     * Sets the checked state of every tab from currentPage; cases 0 to 2 break to uncheck mine
     * below, case 3 returns after checking it, and other values change nothing.
     */
    final void syncTabSelection() {
        switch (currentPage) {
            case 0:

                this.homeButton.setChecked(true);
                this.discoveryButton.setChecked(false);
                this.attentionButton.setChecked(false);
                break;
            case 1:
                this.homeButton.setChecked(false);
                this.attentionButton.setChecked(true);
                this.discoveryButton.setChecked(false);
                break;
            case 2:
                this.homeButton.setChecked(false);
                this.attentionButton.setChecked(false);
                this.discoveryButton.setChecked(true);
                break;
            case 3:
                this.homeButton.setChecked(false);

                this.discoveryButton.setChecked(false);
                this.attentionButton.setChecked(false);
                this.mineButton.setChecked(true);
                return;
            default:
                return;
        }
        this.mineButton.setChecked(false);
    }


    /**
     * The mine dot shows when adShowStatus is above 0 or an update is available, and hides
     * otherwise; any exception leaves the dot as it was.
     */
    final void updateMineDot() {
        try {
            int status = PrestrainManager.adShowStatus;
            ConfigResultBean.Data.UpdateConfig updateConfig = UpdateChecker.updateConfig;
            if (status <= 0 && (updateConfig == null || !updateConfig.hasUpdate)) {
                this.mineUpdateDot.setVisibility(View.INVISIBLE);
            } else {
                this.mineUpdateDot.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Expands the tip layout to full screen with no bottom margin and sizes the list to the screen
     * width before showing it; hideChestList restores the small layout.
     */
    final void showChestList() {
        ViewGroup.MarginLayoutParams flowLayoutParams = (ViewGroup.MarginLayoutParams) chestTipLayout.getLayoutParams();
        flowLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        flowLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        flowLayoutParams.bottomMargin = 0;
        chestTipLayout.setLayoutParams(flowLayoutParams);
        ViewGroup.LayoutParams flowListLayoutParams = chestListView.getLayoutParams();
        flowListLayoutParams.width = KLMApplication.screenWidth;
        chestListView.setLayoutParams(flowListLayoutParams);
        chestListView.show();
    }

    /**
     * Cycles test to pre to official and back to test, storing the enum name; in any other state
     * nothing is stored and no toast is shown.
     */
    private void switchEnvironment() {
        String message;
        if (Profile.isTest()) {
            SPUtils.getInstance().put("environment_host", Profile.Environment.PRE.name());
            message = "应用已切换为【预发线】";
        } else if (Profile.isPre()) {
            SPUtils.getInstance().put("environment_host", Profile.Environment.OFFICIAL.name());
            message = "应用已切换为【正式线】";
        } else if (Profile.isOfficial()) {
            SPUtils.getInstance().put("environment_host", Profile.Environment.TEST.name());
            message = "应用已切换为【测试线】";
        } else {
            return;
        }
        ToastUtils.showToast(message);
    }

    /**
     * Kept in a field so onDestroy can remove the same watcher instance.
     */
    private void registerUnreadWatcher() {
        unreadWatcher = new UnreadWatcher(this);
        SessionManager.getInstance().addUnreadWatcher(unreadWatcher);
    }

    final void initPrestrain() {
        PrestrainManager.loadLotteryInfo(new LotteryInfoListener(this));
    }

    public static void requestPermissions() {
        // Skipped while the guide video is pending and below API 23, where permissions are granted
        // at install.
        if (KLMApplication.getInstance().video == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionChecker checker = new PermissionChecker(KLMApplication.getMainActivity());
            // Groups as (not yet asked and an optional permission denied) or a necessary
            // permission denied, so a denied necessary permission opens the prompt on every call.
            if (!SPUtils.getInstance().getBoolean("has_requested_permissions", false)
                    && checker.hasDeniedPermission(KLMConstant.OPTIONAL_PERMISSIONS)
                    || checker.hasDeniedPermission(KLMConstant.NECESSARY_PERMISSIONS)) {
                SPUtils.getInstance().put("has_requested_permissions", true);
                PermissionsActivity.startForResult(KLMApplication.getMainActivity(), 0, KLMConstant.NECESSARY_PERMISSIONS, KLMConstant.OPTIONAL_PERMISSIONS);
            }
        }
    }

    public View getChestFlowLayout() {
        return this.chestFlowLayout;
    }

    public ChestListView getChestListView() {
        return this.chestListView;
    }

    public TextView getChestTimeText() {
        return this.chestTimeText;
    }

    public int getMaxVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Clearing the cache first makes every tab reload its selector, so a theme change takes
     * effect. With theme icons the bar is 90 dp and the red-point layout 65 dp; without, both are
     * 49 dp.
     */
    public void updateTabIcons() {
        drawableCache.clear();
        setTabIcon(homeButton, R.drawable.home_normal, R.drawable.home_selected);
        setTabIcon(attentionButton, R.drawable.icon_tribe, R.drawable.icon_tribe_on);
        setTabIcon(discoveryButton, R.drawable.discovery_normal, R.drawable.discovery_selected);
        setTabIcon(mineButton, R.drawable.mine_normal, R.drawable.mine_selected);
        boolean useTheme = ThemeManager.areTabIconsAvailable();
        View bottomBar = findViewById(R.id.bottom_bar);
        View redPointLayout = findViewById(R.id.red_point_layout);
        if (AnalyticsConfig.getChannel(this).equals("baidu")) {
            redPointLayout.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams bottomBarParams = bottomBar.getLayoutParams();
        ViewGroup.LayoutParams redPointParams = redPointLayout.getLayoutParams();
        float bottomBarHeight;
        if (useTheme) {
            redPointParams.height = SizeUtils.dp2px(65.0F);
            bottomBarHeight = 90.0F;
        } else {
            bottomBarHeight = 49.0F;
            redPointParams.height = SizeUtils.dp2px(49.0F);
        }
        bottomBarParams.height = SizeUtils.dp2px(bottomBarHeight);
        redPointLayout.setLayoutParams(redPointParams);
        bottomBar.setLayoutParams(bottomBarParams);
    }

    /**
     * The tip shows only when the config has a chest tip with status 1 and a non-empty icon; a
     * missing config at any level hides it.
     */
    public void updateChestTip() {
        ConfigResultBean config = PrestrainManager.getConfig();
        boolean tipEnabled = config != null && config.data != null && config.data.chestTipConfig != null
                && config.data.chestTipConfig.status == 1;
        if (tipEnabled && !TextUtils.isEmpty(config.data.chestTipConfig.icon)) {
            chestTipIcon.setImageURI(config.data.chestTipConfig.icon);
            chestTipNameText.setText(config.data.chestTipConfig.name);
            chestTipLayout.setVisibility(View.VISIBLE);
        } else {
            chestTipLayout.setVisibility(View.GONE);
        }
    }

    public void showLoginDialog() {
        loginDialog = new Dialog(this, R.style.updateDialog);
        View view = View.inflate(this, R.layout.dialog_login, null);
        loginDialog.setContentView(view);
        loginDialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.dialog_login_phone).setOnClickListener(listener);
        view.findViewById(R.id.dialog_login_vx).setOnClickListener(listener);
        view.findViewById(R.id.dialog_login_vb).setOnClickListener(listener);
        view.findViewById(R.id.dialog_login_more).setOnClickListener(listener);
        view.findViewById(R.id.dialog_login_close).setOnClickListener(listener);
        VideoView videoView = VideoView.getVideoView();
        boolean pausedVideo;
        // The paused flag goes to the dismiss listener so only a video this dialog paused is
        // resumed when it closes.
        if (videoView.isPlaying()) {
            videoView.pause();
            resumeVideoOnDismiss = true;
            pausedVideo = true;
        } else {
            pausedVideo = false;
        }
        loginDialog.setOnDismissListener(new VideoDismissListener(this, pausedVideo, videoView));
        loginDialog.show();
        loginDialogShown = true;
    }

    public void onStateChanged(boolean isTopFragment) {
    }

    /**
     * The home tab shown is tapped again: like ChannelFragment's tabs, its feed page reloads with
     * follow suggestions and interest cards (HomeLabelFragment.reloadForAttention).
     */
    public void onTabReselected() {
        // Asks the home tab for its current inner page; only a HomeLabelFragment reloads.
        Fragment page = ((HomeFragment) mFragments.get(0)).getCurrentFragment();
        if (page instanceof HomeLabelFragment) {
            ((HomeLabelFragment) page).reloadForAttention();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stops the playing video on every tab change, except when the current intent is a play or
        // podcast route.
        if (!isVelteLioPlayRoute()) {
            VideoView.releaseCurrent(true);
        }
        updateTabIcons();
        refreshTopFragment();
        MainActivity.currentPage = position;
        // Only position 0, and the fallback for an unknown position which resets currentPage to 0,
        // reach updateChestTip; tabs 1 to 3 hide the tip and return early.
        if (position == 0) {
            checkButton(this.homeButton);
            homeButton.setChecked(true);
            ((HomeFragment) mFragments.get(0)).onPageSelected(HomeFragment.currentPosition);

        } else if (position == 1) {

            checkButton(this.attentionButton);
            this.attentionButton.setChecked(true);
            this.hideChestTip();
            return;
        } else if (position == 2) {

            checkButton(this.discoveryButton);
            this.discoveryButton.setChecked(true);
            this.hideChestTip();

            return;
        } else if (position == 3) {
            // Clears HomeLabelFragment's pending login request when the user reaches the mine tab.
            HomeLabelFragment.loginRequested = false;
            checkButton(this.mineButton);
            mineButton.setChecked(true);

            // Drops the mine page's refresh-complete listener; the size check avoids an index
            // error before all four pages exist.
            if (mFragments.size() >= 4) {
                mFragments.get(MainActivity.currentPage).setOnRefreshCompleteListener(null);
            }
            this.hideChestTip();
            return;
        } else {
            MainActivity.currentPage = 0;
            homeButton.setChecked(true);
        }
        updateChestTip();
    }

    /**
     * Resets the playing index of a HomeLabelFragment on top so it does not keep pointing at a
     * video released by the tab switch.
     */
    private void refreshTopFragment() {
        Fragment topFragment = FragmentStackManager.getInstance().peekTopFragment();
        if (topFragment instanceof HomeLabelFragment) {
            ((HomeLabelFragment) topFragment).resetPlayingIndex();
        }
    }

    private void checkButton(RadioButton button) {
        button.setChecked(true);
    }

    /**
     * Only the last child of the content view is checked, so a FlowScreenControllerView added
     * under other views stays; errors are logged and ignored.
     */
    public void removeFlowScreenView() {
        try {
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View flowScreenView = contentView.getChildAt(contentView.getChildCount() - 1);
            if (flowScreenView instanceof FlowScreenControllerView) {
                contentView.removeView(flowScreenView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always consumes the key. On an AutoPlayDetailFragment it passes whether the music stream is
     * above 0, e.g. volume 0 gives setLoadingState(false).
     */
    private boolean handleVolumeKey(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
        Fragment fragment = FragmentStackManager.getTopFragment();
        if (fragment instanceof AutoPlayDetailFragment) {
            AudioManager audioManager = (AudioManager) KLMApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                ((AutoPlayDetailFragment) fragment).setLoadingState(true);
            } else {
                ((AutoPlayDetailFragment) fragment).setLoadingState(false);
            }
        }
        return true;
    }

    /**
     * Hides the current bar, then re-binds both views from the layout, undoing any view set by
     * setVolumeLayout or setVolumeProgressBar.
     */
    public void resetVolumeLayout() {
        if (volumeProgressLayout != null) {
            volumeProgressLayout.setVisibility(View.GONE);
        }

        volumeProgressBar = findViewById(R.id.volume_progress_bar);
        volumeProgressLayout = findViewById(R.id.volume_progress_layout);
    }

    public void volumeDown() {
        mHandler.post(volumeDownRunnable);
    }

    public void volumeUp() {
        mHandler.post(volumeUpRunnable);
    }

    public void setVolumeProgressBar(ProgressBar bar) {
        volumeProgressBar = bar;
    }

    /**
     * A null button falls back to home. Theme icons are a quarter of the screen wide and two
     * thirds as tall, e.g. 1080 px gives 270 by 180 px; otherwise the new drawable copies the
     * bounds of the button's current top drawable, so the button must already have one.
     */
    public void setTabIcon(RadioButton button, int resId, int iconSelectedId) {
        int iconId = resId;
        if (button == null) {
            button = this.homeButton;
        }
        boolean useTheme = false;
        if (ThemeManager.areTabIconsAvailable()) {
            useTheme = true;
        }
        Drawable drawable = null;
        if ((drawableCache.indexOfKey(button.getId()) > -1)) {
            drawable = drawableCache.get(button.getId());
        } else {

            drawable = ThemeManager.loadThemeSelector(this, iconId, iconSelectedId, useTheme);
            drawableCache.put(button.getId(), drawable);
        }
        if (useTheme) {
            int iconWidth = KLMApplication.screenWidth / 4;
            int iconHeight = iconWidth * 2 / 3;
            drawable.setBounds(0, 0, iconWidth, iconHeight);
        } else {
            drawable.setBounds(button.getCompoundDrawables()[1].getBounds());
        }
        button.setCompoundDrawables(null, drawable, null, null);
    }

    public int getSystemVolume() {
        return ((AudioManager) getSystemService(AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Flags 0 changes the stream without showing the system volume UI; any exception is ignored.
     */
    public void setSystemVolume(int index) {
        try {

            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        } catch (Exception e) {

        }

    }

    /**
     * Hides the old bar before replacing it, so only one volume layout is visible at a time.
     */
    public void setVolumeLayout(View layout) {
        if (volumeProgressLayout != null) {
            volumeProgressLayout.setVisibility(View.GONE);
        }
        volumeProgressLayout = layout;
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        // Colours the status bar view dark before immersionBar uses it as the status bar spacer.
        this.statusBarView.setBackgroundResource(android.R.color.background_dark);
        immersionBar.statusBarView(statusBarView).init();
    }

    /**
     * The refresh icon is not stored in drawableCache, so hideRefreshTabIcon can still restore the
     * cached home selector; the update dot is shown with it.
     */
    public void showRefreshTabIcon() {
        refreshingTab = true;

        boolean useTheme = false;
        if (ThemeManager.areTabIconsAvailable()) {
            useTheme = true;
        }

        Drawable drawable = ThemeManager.loadThemeSelector(this, R.drawable.tabbar_icon_refresh, R.drawable.tabbar_icon_refresh, useTheme);
        if (useTheme) {
            int iconWidth = KLMApplication.screenWidth / 4;
            int iconHeight = iconWidth * 2 / 3;
            drawable.setBounds(0, 0, iconWidth, iconHeight);
        } else {
            drawable.setBounds(homeButton.getCompoundDrawables()[1].getBounds());
        }
        homeButton.setCompoundDrawables(null, drawable, null, null);
        homeUpdateDot.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the cached home selector, loading it if missing, using the same sizing rule as
     * setTabIcon.
     */
    public void hideRefreshTabIcon() {
        refreshingTab = false;

        boolean useTheme = false;
        if (ThemeManager.areTabIconsAvailable()) {
            useTheme = true;
        }

        Drawable drawable = null;
        if ((drawableCache.indexOfKey(homeButton.getId()) > -1)) {
            drawable = drawableCache.get(homeButton.getId());
        } else {
            drawable = ThemeManager.loadThemeSelector(this, R.drawable.home_normal, R.drawable.home_selected, useTheme);
            drawableCache.put(homeButton.getId(), drawable);
        }
        if (useTheme) {
            int iconWidth = KLMApplication.screenWidth / 4;
            int iconHeight = iconWidth * 2 / 3;
            drawable.setBounds(0, 0, iconWidth, iconHeight);
        } else {
            drawable.setBounds(homeButton.getCompoundDrawables()[1].getBounds());
        }
        homeButton.setCompoundDrawables(null, drawable, null, null);
        homeUpdateDot.setVisibility(View.INVISIBLE);
    }

    public void scheduleDelayedCheck() {
        mainViewPager.postDelayed(new FirstFragmentRefreshRunnable(this), 1000L);
    }

    public void playLikeAnimation(ImageView ivCollect, View root, OnLikeAnimationEndCallback callback) {
        playLikeAnimation(ivCollect, root, callback, R.drawable.like_animation);
    }

    /**
     * Swaps the view's background for an animation list and clears its image, and does the same to
     * root if given. The restore runnable runs after the sum of all frame durations, e.g. 10
     * frames of 40 ms gives 400 ms.
     */
    public void playLikeAnimation(ImageView ivCollect, View root, OnLikeAnimationEndCallback callback, int animResId) {
        if (ivCollect == null) {
            return;
        }
        Drawable origin = null;
        Drawable dw = null;

        try {
            dw = ivCollect.getDrawable();
            origin = ivCollect.getBackground();
            ivCollect.setBackgroundResource(animResId);
            ivCollect.setImageDrawable(null);
            AnimationDrawable selfAnimDrawable = (AnimationDrawable) ivCollect.getBackground();
            AnimationDrawable animDrawable = null;
            if (null != root) {
                root.setBackgroundResource(animResId);
                animDrawable = (AnimationDrawable) root.getBackground();
            }
            // If the animation is already running, the original background and image are put back
            // at once and nothing new is scheduled.
            if (selfAnimDrawable != null && !selfAnimDrawable.isRunning()) {

                selfAnimDrawable.stop();
                if (null != animDrawable) {
                    animDrawable.stop();
                }
                selfAnimDrawable.start();
                if (null != animDrawable) {
                    animDrawable.start();
                }

                int totalanimationDuration = 0;
                for (int i = 0; i < selfAnimDrawable.getNumberOfFrames(); i++) {
                    totalanimationDuration = totalanimationDuration + selfAnimDrawable.getDuration(i);
                }
                mHandler.postDelayed(new LikeAnimationRunnable(this,
                                ivCollect, origin, dw, root, callback),
                        totalanimationDuration);
                return;
            }
            ivCollect.setBackground(origin);
            ivCollect.setImageDrawable(dw);
        } catch (Exception busted) {
            ivCollect.setBackground(origin);
            ivCollect.setImageDrawable(dw);
            if (Profile.isDebug()) {
                throw busted;
            }
        }
    }

    /**
     * Cancel counts and times are stored per version name, so a new version starts with fresh
     * limits. A forced update, or mustUserCancel false, skips those limits.
     */
    public void showUpdateDialog(boolean mustUserCancel) {
        final ConfigResultBean.Data.UpdateConfig config = UpdateChecker.updateConfig;
        if (config != null) {
            if (config.hasUpdate) {
                cancelCount = SPUtils.getInstance().getInt("klm_update_cancel_time" + config.newVersionName, 0);
                cancelNowTime = SPUtils.getInstance().getLong("klm_update_cancel_now_time" + config.newVersionName, 0);
                // Optional updates are offered at most once a day and at most three times
                if (config.forceUpdate || !mustUserCancel ||
                        ((cancelNowTime == 0 || cancelNowTime + 1000 * 60 * 60 * 24 <= System.currentTimeMillis()) && cancelCount < 3)) {
                    final Dialog dialog = new Dialog(this, R.style.updateDialog);
                    View view = View.inflate(this, R.layout.update_message_dialog, null);
                    TextView title = view.findViewById(R.id.tv_update_dialog_title);
                    title.setText("发现新版本 " + config.newVersionName);
                    TextView content = view.findViewById(R.id.tv_update_dialog_content);
                    content.setText(config.updateContent);

                    View mIvDialogClose = view.findViewById(R.id.iv_update_dialog_close);
                    // A forced update hides the close button and makes the dialog non-cancelable,
                    // leaving the key listener to handle back presses.
                    if (config.forceUpdate) {
                        mIvDialogClose.setVisibility(View.INVISIBLE);
                    } else {
                        mIvDialogClose.setVisibility(View.VISIBLE);
                    }
                    mIvDialogClose.setOnClickListener(new UpdateCancelClickListener(this, config, dialog));
                    View mBtUpdateDialog = view.findViewById(R.id.bt_update_dialog);
                    mBtUpdateDialog.setOnClickListener(new UpdateDownloadClickListener(this, config, dialog));
                    dialog.setContentView(view);
                    if(config.forceUpdate){
                        dialog.setCancelable(false);
                    } else {
                        dialog.setCancelable(true);
                    }
                    dialog.setOnKeyListener(new ForceUpdateKeyListener(this, config));
                    dialog.show();
                }
            }
        }
    }

    public interface OnLikeAnimationEndCallback {
        void onLikeAnimationEnd();
    }

    /**
     * Adds nothing to Handler; the field creates it on the main thread, so it posts to the main
     * looper.
     */
    static final class MainHandler extends Handler {
    }

}
