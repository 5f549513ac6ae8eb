/*
 * Builds the settings screen and sends every row click through one onClick switch.
 * createContentView finds the views, binds listeners and loads initial data in that order, then
 * registers a receiver on the main activity for environment-change and login-success broadcasts,
 * which onDestroy unregisters. Cache size is counted on a thread pool from the app cache
 * directory, and clearing walks that directory recursively in deleteFiles, posting UI updates
 * through cacheNumText. SPUtils holds the audio-comment switch and the auto-play mode, and
 * onResume re-reads the mode and the system notification state each time the screen returns.
 */
package com.dorvatro.klmvideo.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.annotation.SwipeBack;
import com.dorvatro.klmvideo.base.ui.KLMBaseFragment;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.BuildProperties;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.utils.KlmThreadPool;
import com.dorvatro.klmvideo.base.utils.PageNavigator;
import com.dorvatro.klmvideo.base.utils.PrestrainManager;
import com.dorvatro.klmvideo.base.utils.UpdateChecker;
import com.dorvatro.klmvideo.ui.activity.MainActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

@SwipeBack(enable = true)
public class SettingFragment extends KLMBaseFragment implements View.OnClickListener {
    private TextView titleText;
    private View backLayout;
    private View autoNotifySwitch;
    private ImageView audioSwitchIcon;
    private ImageView autoNotifyIcon;
    private View logoutLayout;
    private View cacheLayout;
    /**
     * Package-private so helper runnables can update it. deleteFiles also posts through this view
     * so that its updates run on the UI thread.
     */
    TextView cacheNumText;
    private View blackListLayout;
    private View agreementLayout;
    private View copyrightLayout;
    private View aboutUsLayout;
    private View fragmentLayout;
    private TextView versionText;
    private TextView versionRightText;
    private View currentVersionLayout;
    private View autoPlayToggle;
    private TextView autoPlaySelectionText;
    private View feedbackLayout;
    /**
     * Visible only when an update exists and the user has not turned the dot off. See initData.
     */
    View updateDot;
    private View updateArrowRight;
    /**
     * Holds the blacklist row when it is clicked while logged out, just before a feed fragment
     * opens in place of the blacklist.
     */
    View clickedView;
    /**
     * Created together with the fragment. It is registered in createContentView and unregistered
     * in onDestroy, so those two calls must stay paired.
     */
    BroadcastReceiver mReceiver = new EnvironmentBroadcastReceiver(this);

    @Override
    public
    @Nullable
    View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.fragment_setting, viewGroup, false);
        // initViews must run before bindClickListeners and initData, because both use the fields
        // it assigns.
        initViews(view);
        bindClickListeners();
        initData();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("host_environment_changed");
        intentFilter.addAction("broadcast_login_success");
        // Registered on the main activity rather than the fragment's context, so onDestroy must
        // unregister it from that same activity.
        KLMApplication.getMainActivity().registerReceiver(mReceiver, intentFilter);
        adjustView(view);
        return view;
    }

    /**
     * Adds up file lengths recursively. If listFiles fails on an unreadable path or a
     * non-directory, the exception is caught and the sum gathered so far is returned. Example: two
     * files of 100 and 200 bytes plus a subfolder holding 50 bytes gives 350.
     */
    public static long getDirSize(File file) {
        long blockSize = 0;
        try {
            for (File child : file.listFiles()) {
                if (child.isDirectory()) {
                    blockSize += getDirSize(child);
                } else {
                    blockSize += child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockSize;
    }

    /**
     * Divides by 1024 until the next unit would fall below 1, then rounds half up to two decimals.
     * Example: 1536 gives 1.5 KB, which prints as "1.50KB". Values under 1024 are concatenated
     * unformatted, so 500 prints as "500.0B" and 0 as "0.0B".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString keeps the short decimal form, so rounding works on the printed
            // digits rather than the full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    private void initViews(final View view) {
        autoPlayToggle = view.findViewById(R.id.setting_auto_play_toggle);
        autoPlaySelectionText = view.findViewById(R.id.setting_auto_play_selection_text);
        titleText = view.findViewById(R.id.top_bar_title);
        backLayout = view.findViewById(R.id.rl_top_bar_back);
        autoNotifySwitch = view.findViewById(R.id.setting_auto_notify_switch);
        autoNotifyIcon = view.findViewById(R.id.iv_setting_auto_notify_switch);
        logoutLayout = view.findViewById(R.id.rl_setting_logout);
        cacheLayout = view.findViewById(R.id.rl_setting_cache);
        blackListLayout = view.findViewById(R.id.rl_setting_black_list);
        cacheNumText = view.findViewById(R.id.tv_setting_cache_num);
        agreementLayout = view.findViewById(R.id.rl_setting_agreement);
        copyrightLayout = view.findViewById(R.id.rl_setting_copyright);
        aboutUsLayout = view.findViewById(R.id.rl_setting_aboutus);
        fragmentLayout = view.findViewById(R.id.ll_fragment_setting);
        versionText = view.findViewById(R.id.tv_current_version);
        versionRightText = view.findViewById(R.id.tv_current_version_right);
        currentVersionLayout = view.findViewById(R.id.rl_current_version);
        feedbackLayout = view.findViewById(R.id.rl_setting_feedback);
        updateDot = view.findViewById(R.id.iv_setting_update_dot);
        updateArrowRight = view.findViewById(R.id.iv_update_arrow_right);
        view.findViewById(R.id.setting_audio_switch).setOnClickListener(this);
        audioSwitchIcon = view.findViewById(R.id.iv_setting_audio_switch);
        // Defaults to true, so with nothing stored the switch shows as on. onClick uses the same
        // default.
        boolean audioCommentNotify = SPUtils.getInstance().getBoolean("klm_setting_audio_comment_switch", true);
        if (audioCommentNotify) {
            audioSwitchIcon.setImageResource(R.drawable.notify_icon_switch_on);
        } else {
            audioSwitchIcon.setImageResource(R.drawable.notify_icon_switch_off);
        }
    }

    final void initData() {
        updateSettingTitle();

        // The dot needs two things: the do-not-show flag is unset (a missing key reads as false)
        // and the update config reports an update. A null config hides the dot.
        if (!SPUtils.getInstance().getBoolean("klm_update_mine_dot_donot_show")
                && UpdateChecker.updateConfig != null && UpdateChecker.updateConfig.hasUpdate) {
            updateDot.setVisibility(View.VISIBLE);
        } else {
            updateDot.setVisibility(View.GONE);
        }

        versionRightText.setText(Profile.getVersionName());
        // The version name is written into two views. versionText, with extra trailing spacing, is
        // shown when an update exists, and versionRightText is shown otherwise.
        versionText.setText(Profile.getVersionName() + "  ");

        if (UpdateChecker.updateConfig != null && UpdateChecker.updateConfig.hasUpdate) {
            updateArrowRight.setVisibility(View.VISIBLE);
            versionText.setVisibility(View.VISIBLE);
            versionRightText.setVisibility(View.GONE);
        } else {
            updateArrowRight.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
            versionRightText.setVisibility(View.VISIBLE);
        }

        backLayout.setVisibility(View.VISIBLE);
        // The logout row is only ever made visible here, never hidden, so the layout's own default
        // decides the logged-out case.
        if (AccountManager.isLogin()) {
            logoutLayout.setVisibility(View.VISIBLE);
        }
        // Placeholder that equals formatSize(0) until the background count reports a real size.
        cacheNumText.setText("0.0B");
        calculateCacheSize(new File(KLMApplication.cacheDataPath));
    }

    /**
     * 判断是否MIUI系统
     *
     * @return boolean
     */
    public static boolean isMIUI() {
        try {
            final BuildProperties prop = BuildProperties.newInstance();
            // Any one of the three MIUI build properties being present is enough. Failing to read
            // the properties returns false.
            return prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (final IOException e) {
            return false;
        }
    }

    private void openNotificationSettings() {

        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //适配8.0的MIUI系统
            if (isMIUI() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", KLMApplication.getMainActivity().getPackageName());
            }

            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, KLMApplication.getMainActivity().getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Between Lollipop and O, the notification settings action is used with app_package
            // and app_uid extras instead of EXTRA_APP_PACKAGE.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", KLMApplication.getMainActivity().getPackageName());
            intent.putExtra("app_uid", KLMApplication.getMainActivity().getApplicationInfo().uid);
        } else {

            // Before Lollipop, falls back to the app details settings page, addressed by a
            // package: URI.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", KLMApplication.getMainActivity().getPackageName(), null));
        }
        KLMApplication.getMainActivity().startActivity(intent);
    }

    private void bindClickListeners() {
        titleText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        autoNotifySwitch.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        copyrightLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        fragmentLayout.setOnClickListener(this);
        currentVersionLayout.setOnClickListener(this);
        autoPlayToggle.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    private void calculateCacheSize(File file) {
        // Counting runs on the thread pool so that walking a large cache tree does not block the
        // UI thread. CacheSizeRunnable handles the result.
        KlmThreadPool.run(new CacheSizeRunnable(this, file));
    }

    final void updateSettingTitle() {
        // Official builds get the plain title. Test and pre-release builds add tags for the
        // environment and for whether logging is on. If none of the three profiles matches, the
        // title keeps its layout text.
        if (Profile.isOfficial()) {
            titleText.setText("设置");
        } else if (Profile.isTest()) {
            if (Profile.isLogEnabled()) {
                titleText.setText("设置(测试线、有LOG)");
            } else {
                titleText.setText("设置(测试线、无LOG)");
            }
        } else if (Profile.isPre()) {
            if (Profile.isLogEnabled()) {
                titleText.setText("设置(预发线、有LOG)");
            } else {
                titleText.setText("设置(预发线、无LOG)");
            }
        }
    }

    private void checkUpdate() {
        // Loads update info asynchronously, and UpdateInfoListener handles the result for this
        // fragment.
        PrestrainManager.loadUpdateInfo(new UpdateInfoListener(this));
    }

    /**
     * 递归删除目录下的文件，deleteSelf 为 true 时同时删除自身
     */
    public void deleteFiles(String path, boolean deleteSelf) {
        // Depth first: every child is removed with deleteSelf true, then the folder itself only if
        // it is now empty. Example: deleteFiles(cacheDataPath, false) removes all files and
        // subfolders but keeps the cache folder.
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File child : files) {
                        deleteFiles(child.getAbsolutePath(), true);
                    }
                }
                // A folder that still has children after the pass is kept, so a partial failure
                // never removes a non-empty directory.
                if (deleteSelf && (!file.isDirectory() || file.listFiles().length == 0)) {
                    file.delete();
                }
            } catch (Exception e) {
                // On any failure, ClearCacheSizeRunnable is posted through the text view so the UI
                // update runs on the main thread.
                cacheNumText.post(new ClearCacheSizeRunnable(this));
                e.printStackTrace();
            }
        }
        // "Cleared" is reported once, when the app cache directory no longer exists: not for each
        // deleted child, nor for the directories deleted with deleteSelf false.
        if (path.equals(KLMApplication.cacheDataPath) && !new File(path).exists()) {
            cacheNumText.post(new CacheClearRunnable(this));
        }
    }

    @Override
    public void onClick(View view) {
        //防抖
        if (view.getId() != R.id.top_bar_title && CommonUtils.isRepeatClick(this.getClass().getSimpleName())) {
            return;
        }
        switch (view.getId()) {
            case R.id.top_bar_title:
                //统计标题连续点击次数
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    // The counter lives on the activity, not the fragment. Each tap adds one and
                    // schedules ResetActivityRunnable for three seconds later.
                    mainActivity.keyPressCount++;
                    titleText.postDelayed(new ResetActivityRunnable(this, mainActivity), 3000);
                }
                break;
            case R.id.setting_auto_notify_switch:
                //通知开关
                openNotificationSettings();
                break;
            case R.id.rl_top_bar_back:
                handleBackPress();
                break;
            case R.id.rl_setting_cache:
                //点击清除缓存
                KlmEventManager.trackButtonClick(null, null, 1, 0, null, KlmEventManager.ButtonType.SETTING_LI);
                // Nothing is deleted here. Clearing starts only from CacheClearDialogListener
                // after the user confirms.
                CommonUtils.showReportDialog(getActivity(), "确定清理缓存吗？", "取消", "确定", 0, new CacheClearDialogListener(this));

                break;
            case R.id.rl_setting_logout:
                //点击退出登录
                KlmEventManager.trackButtonClick(null, null, 8, 0, null, KlmEventManager.ButtonType.SETTING_LI);
                CommonUtils.showReportDialog(getActivity(), "确定退出登录吗？", "取消", "确定", 0, new LogoutDialogListener(this));
                break;
            case R.id.rl_setting_black_list:
                //屏蔽
                if (AccountManager.isLogin()) {
                    PageNavigator.openBlacklistFragment(KLMApplication.getMainActivity(), this);
                } else {
                    // Logged-out users are sent to a feed fragment, with the clicked row recorded
                    // first.
                    clickedView = view;
                    PageNavigator.openFeedFragment(KLMApplication.getMainActivity(), this);

                }
                break;
            case R.id.rl_setting_agreement:
                //开启网页，服务协议
                KlmEventManager.trackButtonClick(null, null, 3, 0, null, KlmEventManager.ButtonType.SETTING_LI);
                PageNavigator.openWebPage(KLMApplication.getMainActivity(), "http://www.videoapp.example/static/agreement.html", this, false);
                break;
            case R.id.rl_setting_copyright:
                //开启网页，版权规范
                KlmEventManager.trackButtonClick(null, null, 4, 0, null, KlmEventManager.ButtonType.SETTING_LI);
                PageNavigator.openWebPage(KLMApplication.getMainActivity(), "http://www.videoapp.example/static/copyright.html", this, false);
                break;
            case R.id.rl_setting_aboutus:
                //开启网页，关于我们
                KlmEventManager.trackButtonClick(null, null, 5, 0, null, KlmEventManager.ButtonType.SETTING_LI);
                PageNavigator.openWebPage(KLMApplication.getMainActivity(), "http://www.videoapp.example/static/aboutus.html", this, false);
                break;
            // The root has a click listener so it consumes taps, which then do not reach views
            // beneath the fragment. The click itself is ignored.
            case R.id.ll_fragment_setting:
                break;
            case R.id.rl_current_version:
                KlmEventManager.trackButtonClick(null, null, 7, 0, null, KlmEventManager.ButtonType.SETTING_LI);
                checkUpdate();
                break;
            case R.id.setting_auto_play_toggle:
                KlmEventManager.trackButtonClick(null, null, 2, 0, null, KlmEventManager.ButtonType.SETTING_LI);
                PageNavigator.openAutoPlaySettingFragment(KLMApplication.getMainActivity(), this);
                break;
            case R.id.rl_setting_feedback:
                PageNavigator.openFeedbackFragment(getActivity(), this);
                break;
            case R.id.setting_audio_switch:
                boolean audioSwitch = SPUtils.getInstance().getBoolean("klm_setting_audio_comment_switch", true);
                // The stored flag and the icon are flipped together. The default of true matches
                // initViews, so both agree when nothing is stored yet.
                if (audioSwitch) {
                    SPUtils.getInstance().put("klm_setting_audio_comment_switch", false);
                    audioSwitchIcon.setImageResource(R.drawable.notify_icon_switch_off);
                } else {
                    SPUtils.getInstance().put("klm_setting_audio_comment_switch", true);
                    audioSwitchIcon.setImageResource(R.drawable.notify_icon_switch_on);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Must match the registration in createContentView, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        KLMApplication.getMainActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a value changed while the screen was away shows on return.
        // With nothing stored the mode defaults to 1, and any value outside 0 to 2 leaves the
        // previous text in place.
        int playSettingMode = SPUtils.getInstance().getInt("sp_key_auto_play_setting", 1);
        switch (playSettingMode) {
            case 0:
                autoPlaySelectionText.setText("关闭");
                break;
            case 1:
                autoPlaySelectionText.setText("仅wifi");
                break;
            case 2:
                autoPlaySelectionText.setText("使用移动流量和wifi");
                break;
            default:
                break;
        }
        // Read from the system on every resume, since the notify switch opens system settings
        // where the user can change this state.
        boolean enabled = CommonUtils.areNotificationsEnabled(KLMApplication.getMainActivity());
        if (enabled) {
            autoNotifyIcon.setBackground(getResources().getDrawable(R.drawable.notify_icon_switch_on));
        } else {
            autoNotifyIcon.setBackground(getResources().getDrawable(R.drawable.notify_icon_switch_off));
        }
    }

}
