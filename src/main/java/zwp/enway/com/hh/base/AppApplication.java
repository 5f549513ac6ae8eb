/*
 * Sets up process-wide state when the app process starts. It stores the application in a static
 * field, picks the server base URL from a saved preference, and then initializes the image loader,
 * the HTTP client with its timeouts and persistent cookie store, the SMS and share SDKs, and
 * analytics. It also overrides resource lookup so that every call resets the configuration to
 * defaults.
 */
package zwp.enway.com.hh.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import zwp.enway.com.hh.utils.Const;
import zwp.enway.com.hh.utils.ZwpPreUtil;
import zwp.enway.com.hh.utils.http.API;

public class AppApplication extends Application {
    /**
     * Gives static access to the application Context; it stays null until onCreate runs.
     */
    public static Context mAPPContext;
    public static String EASTER_EGG = "EasterEgg";
    @Override
    public void onCreate() {
        super.onCreate();
        mAPPContext = this;
        // Runs before the HTTP client and SDKs are set up, so API.EBaseUrl is already chosen by
        // then.
        initBuildType();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        HttpParams params = new HttpParams(); // 通用请求参数
        OkHttpUtils.init(this);
        // Each timeout is 10 * 1000 ms, which is 10 seconds, and the common params added here are
        // empty.
        OkHttpUtils.getInstance()
                .debug("OkHttpUtils")  //是否打印log
                .setConnectTimeout(10 * 1000)
                .setReadTimeOut(10 * 1000)
                .setWriteTimeOut(10 * 1000)
                .setCookieStore(new PersistentCookieStore())
                .addCommonParams(params);
        SMSSDK.initSDK(this,Const.SMSSKEY,Const.SMSSSECRET);
        ShareSDK.initSDK(this);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each lookup applies a fresh default Configuration, so user settings such as font scale
        // are dropped and layouts keep default sizing.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void initBuildType() {
        // The preference defaults to true, so with nothing saved the official URL is used; a saved
        // false selects the test URL.
        boolean isOfficial = ZwpPreUtil.getBooleanPref(this, EASTER_EGG, true);
        initBuildType(isOfficial);

    }

    private void initBuildType(boolean isOfficial) {
        if (isOfficial) {
            API.EBaseUrl = API.EBaseOfficialUrl;
        } else {
            API.EBaseUrl = API.EBaseTestUrl;
        }
    }
}
