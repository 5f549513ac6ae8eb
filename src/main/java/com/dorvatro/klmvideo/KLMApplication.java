/*
 * Process-wide application object. onCreate stores itself as the static context that getInstance
 * casts back, then sets the cache path, StrictMode policy and analytics in every process. The IM
 * kit, Fresco, MobSDK, the lifecycle listener, the thread pool with an AppInitTask, and
 * KLMKPService start only in the main process, found by matching the running process name to the
 * package name. Push registration follows unless the device model or API level is excluded.
 * Database setup, device info and push ID reporting are public or package methods run on demand;
 * getDaoSession returns null until initDao has succeeded.
 */
package com.dorvatro.klmvideo;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.GcmRegister;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dorvatro.kiplayer.wrapper.KiLogger;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.Profile;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.netbeanloader.BeanLoaderFactory;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.base.utils.AccountManager;
import com.dorvatro.klmvideo.base.utils.DeviceInfo;
import com.dorvatro.klmvideo.base.utils.FragmentStackManager;
import com.dorvatro.klmvideo.base.utils.FrescoConfigFactory;
import com.dorvatro.klmvideo.base.utils.KLMActivityLifecycleManager;
import com.dorvatro.klmvideo.base.utils.KlmThreadPool;
import com.dorvatro.klmvideo.comparator.DatabaseMigrator;
import com.dorvatro.klmvideo.comparator.UpgradeOpenHelper;
import com.dorvatro.klmvideo.request.DeviceInfoRequest;
import com.dorvatro.klmvideo.gen.DaoMaster;
import com.dorvatro.klmvideo.gen.DaoSession;
import com.dorvatro.klmvideo.resultbean.TopicVideoComment;
import com.dorvatro.klmvideo.resultbean.Video;
import com.dorvatro.klmvideo.ui.activity.MainActivity;
import com.mob.MobSDK;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.BaseUIKitConfigs;
import com.tencent.qcloud.uikit.TUIKit;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.json.JSONException;
import org.json.JSONObject;

public class KLMApplication extends Application {
    public static final String DATABASE_NAME = "klm_db";

    /**
     * Set through setActivity. getMainActivity returns whatever was stored last, or null before
     * any call.
     */
    private MainActivity activity;

    public static int autoPlaySelection;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static boolean needKillAllProcess = false;
    public boolean isMute = false;

    public boolean isLoginGuideShown = false;
    public boolean volumeTipShowed = false;

    public boolean is4GCanPlay;

    public Video video;

    private Resources res;

    /**
     * Empty until onCreate sets it to the app cache directory plus a "cacheData" child. For
     * example, a cache dir ".../cache" gives ".../cache/cacheData".
     */
    public static String cacheDataPath = "";

    public HashMap<Long, TopicVideoComment> topicVideoCommentMap = new HashMap<>();

    public static HashMap hashMap = new HashMap();

    public static String COOKIE = "";

    /**
     * Assigned in onCreate. Before that, getInstance returns null, and getMainActivity and
     * setActivity throw NullPointerException.
     */
    private static Context mAPPContext;

    /**
     * Stays null until initDao builds a session, and stays null if initDao fails, because initDao
     * swallows its exceptions.
     */
    private DaoSession daoSession;

    public static KLMApplication getInstance() {
        return (KLMApplication) mAPPContext;
    }


    public static MainActivity getMainActivity() {
        return (MainActivity) getInstance().activity;
    }


    public static void setActivity(MainActivity activity) {
        getInstance().activity = activity;
    }

    /**
     * Builds semicolon-separated key:value pairs, for example
     * "KLM:<version>;Android:<release>;DeviceId:...;...;VersionCode:<code>". A SensorId pair is
     * appended only when the SensorsData anonymous ID is non-empty. If the ID is empty or the call
     * throws, the method only logs, and the string ends at VersionCode.
     */
    public static String getUserAgent() {
        StringBuilder builder = new StringBuilder();
        builder.append("KLM:");
        builder.append(Profile.getVersionName());
        builder.append(";");
        builder.append("Android:");
        builder.append(Build.VERSION.RELEASE);
        builder.append(";");
        builder.append("DeviceId:");
        builder.append(DeviceInfo.getUtdid());
        builder.append(";");
        builder.append("Device:");
        builder.append(Build.MODEL);
        builder.append(";");
        builder.append("IMEI:");
        builder.append(DeviceInfo.getIMEI());
        builder.append(";");
        builder.append("MAC:");
        builder.append(DeviceInfo.MAC);
        builder.append(";");
        builder.append("Channel:");
        builder.append(Profile.getChannel());
        builder.append(";");
        builder.append("VersionCode:");
        builder.append(Profile.getVersionCode());
        try {
            String sensorId = SensorsDataAPI.sharedInstance().getAnonymousId();
            if (!TextUtils.isEmpty(sensorId)) {
                builder.append(";");
                builder.append("SensorId:");
                builder.append(sensorId);
            } else {
                Logger.error("mike", "SensorId is empty");
            }
        }
        catch (Exception e) {
            Logger.error("mike", "SensorId get failed exception : " + e.toString() + e.getMessage());
        }

        return builder.toString();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate. Installing MultiDex here makes classes in the
        // secondary dex files loadable by the time onCreate starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getCachePath reads mAPPContext, so this assignment must come before initCacheDataPath.
        // getInstance-based helpers also depend on it.
        mAPPContext = this;
        Utils.init(this);
        initSDCard();
        initCacheDataPath();
        // Analytics start in every process, not only the main one.
        initAnalytics();

        // If the process-name lookup returns null, equals is false and the process is treated as
        // secondary, so this block is skipped.
        if (isMainProcess()) {
            initTIM();
            initFresco();
            MobSDK.init(this);
            initKLMLifecycleManger();
            screenWidth = ScreenUtils.getScreenWidth();
            screenHeight = ScreenUtils.getScreenHeight();
            FragmentStackManager.getInstance().clearStack();

            KlmThreadPool.init();
            KlmThreadPool.run(new AppInitTask(this));

            autoPlaySelection = 0;
            // autoPlaySelection was just set to 0, so this comparison with 2 always makes
            // is4GCanPlay false here.
            is4GCanPlay = 2 == KLMApplication.autoPlaySelection;
            startService(new Intent(mAPPContext, KLMKPService.class));

        }
        // 阿里推送在该机型及 API 24 上不初始化
        if (!"SM-G9250".equals(Build.MODEL) && Build.VERSION_CODES.N != Build.VERSION.SDK_INT) {
            // This sits outside the main-process check, so push setup runs in every process whose
            // device passes the model and API filter.
            initAliPushSDK();
        }
    }

    private void initFresco() {
        ImagePipelineConfig config = FrescoConfigFactory.createImagePipelineConfig(this);
        Fresco.initialize(this, config);
    }

    public void initLogType() {
        Logger.setDebugMode(Profile.isLogEnabled());
        // Both loggers take the same profile flag, so app logging and player logging switch
        // together.
        KiLogger.setDebugMode(Profile.isLogEnabled());
    }

    private void initCacheDataPath() {
        cacheDataPath = getCachePath() + File.separator + "cacheData";
    }

    public static IBeanLoader getBeanLoader() {
        // Passes the application context to the factory. Callers set their own callback on the
        // returned loader, as reportAliPushId does.
        IBeanLoader iBeanLoader = BeanLoaderFactory.createBeanLoader(mAPPContext);

        return iBeanLoader;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private void initSDCard() {
        // On API 18 and later, replaces the VM policy with one built from a fresh builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    private String getCachePath() {
        File cacheDir = mAPPContext.getCacheDir();
        return cacheDir.getPath();
    }

    final void initDeviceInfo() {
        DeviceInfo.init(this);
    }

    private boolean isMainProcess() {
        // The process counts as main only when its running name exactly equals the package name.
        return getPackageName().equals(getCurProcessName());
    }

    private String getCurProcessName() {
        // Scans the running processes for this pid. Returns null when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void initAnalytics() {
        // SensorsData must be initialized before registerSensorsuperPropteries uses its shared
        // instance, so these two calls must keep this order.
        initUmeng();
        initSensorsData();
        registerSensorsuperPropteries();
    }

    private void initAliPushSDK() {
        // 注册小米 push
        MiPushRegister.register(this, "MIPUSH_APP_ID", "MIPUSH_APP_KEY");
        // 注册huawei push
        HuaWeiRegister.register(this);
        //注册fcm/gcm
        GcmRegister.register(this, "GCM_SENDER_ID", "GCM_APPLICATION_ID");

        // The vendor registrations above run first. PushServiceFactory.init must come before
        // getCloudPushService returns the service that is registered next.
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(-1);
        pushService.register(this, new AliPushRegisterCallback(this, pushService));
        // Notification channels exist only on API 26 and above. Older versions stop once push
        // registration has been requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                // Returning here skips only channel creation, because registration was already
                // requested above.
                return;
            }
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Channel ID "1" with high importance, with lights and vibration enabled.
            NotificationChannel notificationChannel = new NotificationChannel(
                    "1", "看了吗", importance);
            notificationChannel.setDescription("消息通知");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            // Android reads the first value as a delay and the rest as alternating on and off
            // times in ms. Here that means wait 100 ms, vibrate 200 ms, pause 300 ms, vibrate 400
            // ms, and so on.
            notificationChannel.setVibrationPattern(new long[] {100, 200,
                300, 400, 500, 400, 300, 200, 400});
            // 注册通道
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }


    /**
     * Turns off Umeng's automatic activity duration tracking and turns on crash collection. Debug
     * builds get log output without encryption; other builds get encryption without logs.
     */
    private void initUmeng() {
        /**
         * 时长统计
         */
        MobclickAgent.openActivityDurationTrack(false);
        /**
         * 开启崩溃日志收集
         */
        MobclickAgent.setCatchUncaughtExceptions(true);
        /**
         * 是否开启输出 log
         */
        MobclickAgent.setDebugMode(Profile.isDebug());
        /**
         * 是否开启加密
         */
        MobclickAgent.enableEncrypt(!Profile.isDebug());
        /**
         * 使用场景
         */
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public void initSensorsData() {
        try {
            // A debug profile uses DEBUG_AND_TRACK, otherwise DEBUG_OFF. A user already logged in
            // is bound at once so that events carry the user ID. Any exception is only logged.
            SensorsDataAPI.sharedInstance(this, KlmEventManager.getSensorsUrl(), KlmEventManager.getConfigUrl(), Profile.isDebug() ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF);
            if (AccountManager.isLogin()) {
                SensorsDataAPI.sharedInstance().login(AccountManager.getUserId());
            }
        } catch (Exception e) {
            Logger.error("SensorsData", " SensorsData init Exception : " + e.getMessage() + e.getLocalizedMessage() + e.toString());
        }
    }

    private void registerSensorsuperPropteries() {
        try {
            KlmEventManager.refreshSessionId();

            // Super properties are attached to every event: channel and device ID always, and the
            // user ID only when the user is logged in and the ID is non-empty.
            JSONObject superProperties = new JSONObject();
            superProperties.put("channel", Profile.getChannel());
            superProperties.put("klmdevice", DeviceInfo.getUtdid());
            if (AccountManager.isLogin()) {
                String userId = AccountManager.getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    superProperties.put("klmuser", userId);
                }
            }

            /**
             * 注册所有事件的属性
             */
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);

            //全埋点
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            // Only app start and app end are auto-tracked.
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            SensorsDataAPI.sharedInstance(this).enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().enableLog(false);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources() {
        // Fetches Resources once and resets its configuration to defaults, so user settings such
        // as font scale are overridden; a font scale of 1.3 becomes the default 1.0. Because the
        // object is cached, later configuration changes are not reapplied here.
        if (res == null) {
            res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 初始化数据库
     */
    public void initDao() {
        try {
            // UpgradeOpenHelper opens or upgrades the "klm_db" database, and the writable handle
            // backs the new DaoSession.
            UpgradeOpenHelper helper = new UpgradeOpenHelper(this, DATABASE_NAME);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
            // The flag key includes the version name. On the first initDao of a version, the flag
            // is false, so both temp tables are kept and the flag is then set. On every later call
            // for that version, both temp tables are dropped.
            if (SPUtils.getInstance().getBoolean("sp_key_update_version_finish" + Profile.getVersionName(), false)) {
                DatabaseMigrator.getInstance().dropTable(db, "LIKE_VIDEO_TEMP");
                DatabaseMigrator.getInstance().dropTable(db, "RECORD_VIDEO_TEMP");
            }
            SPUtils.getInstance().put("sp_key_update_version_finish" + Profile.getVersionName(), true);
        } catch (Exception e) {
        }
    }

    // TIM
    public void initTIM() {
        // The app ID depends on the profile: 1000000001 when Profile.isTest(), otherwise
        // 1000000002.
        TUIKit.init(this, Profile.isTest() ? 1000000001 : 1000000002, BaseUIKitConfigs.getDefaultConfigs());
        // The force-offline listener and the group-tips listener each get the application, so they
        // can reach its state.
        TUIKit.getBaseConfigs().setIMEventListener(new ForceOfflineListener(this));
        TIMManager.getInstance().getUserConfig().setGroupEventListener(new GroupTipsListener(this));
    }

    private void initKLMLifecycleManger() {
        // The lifecycle manager and its task-switch listener both receive this application.
        KLMActivityLifecycleManager.getInstance(this).setTaskSwitchListener(new TaskSwitchListener(this));
    }

    /* 调度 JobService */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initJobService() {
        // Job ID 1. Scheduling again with the same ID replaces the pending job. The job may run no
        // sooner than 2000 ms after scheduling. At the 5000 ms override deadline it runs even if
        // the idle and charging requirements are not met.
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(this, KLMKPJobService.class));
        //设置JobService执行的最小延时时间
        builder.setMinimumLatency(2000);
        //设置JobService执行的最大延时时间
        builder.setOverrideDeadline(5000);
        //设置JobService所需的网络类型
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        //设置是否需要设备空闲状态
        builder.setRequiresDeviceIdle(true);
        //设置是否需要充电状态
        builder.setRequiresCharging(true);
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    /*
    * 阿里push sdk获取deviceToken，上报服务器
    * */
    public void reportAliPushId() {
        // Only the main process reports. The stored new push ID is sent when no old ID is stored
        // or the two differ. For example, new "abc" against stored "abd" sends a
        // DeviceInfoRequest, and equal IDs send nothing. Exceptions are only logged.
        try {
            if (!isMainProcess()) {
                return;
            }
            String pushId = SPUtils.getInstance().getString("ali_push_new_id_key", "");
            Logger.debug("byron", "pushId = " + pushId);
            if (!TextUtils.isEmpty(pushId)) {
                String oldPushId = SPUtils.getInstance().getString("ali_push_old_id_key", "");
                if (TextUtils.isEmpty(oldPushId) || !pushId.equals(oldPushId)) {  //第一次或者ID变化
                    IBeanLoader loader = getBeanLoader();
                    loader.setCallback(new PushIdSaveCallback(this, pushId));
                    loader.loadHttp(new DeviceInfoRequest(pushId));
                }
            }
        } catch (Exception e) {
            Logger.error("mike", "report ali push id error : " + e.getMessage() + e.toString());
        }
    }
}
