/*
 * Holds startup data in static fields and starts the HTTP requests behind them. Each load method
 * takes KLMApplication's bean loader, sets a callback, then calls loadHttp so the response has a
 * handler. Only the ad video helpers write fields here. The result beans are set elsewhere, and
 * the getters just read them, so they see null until a value arrives. initData starts most
 * requests together.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;
import com.dorvatro.klmvideo.base.interfaces.OnLotteryInfoGeted;
import com.dorvatro.klmvideo.base.interfaces.OnUpdateInfoGeted;
import com.dorvatro.klmvideo.base.netbeanloader.IBeanLoader;
import com.dorvatro.klmvideo.request.LoginTokenNetBean;
import com.dorvatro.klmvideo.request.LotteryStartRequest;
import com.dorvatro.klmvideo.request.SearchHotWordsRequest;
import com.dorvatro.klmvideo.request.StartImageRequest;
import com.dorvatro.klmvideo.request.StartUpConfigNetBean;
import com.dorvatro.klmvideo.request.TaskListNetBean;
import com.dorvatro.klmvideo.request.UnReadCountNetBean;
import com.dorvatro.klmvideo.resultbean.AdResultBean;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;
import com.dorvatro.klmvideo.resultbean.InviteUserResultBean;
import com.dorvatro.klmvideo.resultbean.LotteryStartResultBean;
import com.dorvatro.klmvideo.resultbean.SearchHotWordsResultBean;
import com.dorvatro.klmvideo.resultbean.TaskListResultBean;

import java.io.File;
import java.util.List;

public class PrestrainManager {

    /**
     * Path and URL of the splash ad video, set by cacheAdVideo before any download, and saved to
     * SPUtils when the file already exists.
     */
    static String adVideoLocalPath;

    static String adVideoUrl;

    static TaskListResultBean taskList;

    static ConfigResultBean config;

    static AdResultBean adResult;

    static List<SearchHotWordsResultBean.Data.SearchWord> searchHotWords;

    public static InviteUserResultBean inviteUser;

    public static LotteryStartResultBean lotteryStart;

    public static int adShowStatus;

    static Bitmap splashBitmap;

    /**
     * Id of the last DownloadManager request enqueued by cacheAdVideo; it stays -1 until one
     * exists.
     */
    static long taskId = -1;

    private static BroadcastReceiver receiver = new DownloadCompleteReceiver();

    public interface SplashAdCallback {
        void onFailed();

        void onSucess();
    }

    /**
     * Requests the task list via TaskListNetBean, handled by TaskListCallback.
     */
    private static void loadConfig() {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new TaskListCallback());
        beanLoader.loadHttp(new TaskListNetBean());
    }

    /**
     * Null or empty cover URLs are skipped. Otherwise the image is downloaded with an
     * AdImageDownloadListener holding that URL.
     */
    static void cacheCoverImage(String cover) {
        Logger.debug("byron", "cover = " + cover);
        if (TextUtils.isEmpty(cover)) return;
        CommonUtils.downloadImage(cover, new AdImageDownloadListener(cover));
    }

    /**
     * Runs only on Wi-Fi with a non-empty URL. The file is named by
     * ThemeManager.getUrlFileMd5(url) inside the app's external Downloads folder.
     */
    static void cacheAdVideo(String url) {

        if (!NetworkUtils.isWifiConnected())
            return;

        if (TextUtils.isEmpty(url)) return;

        String fileName = ThemeManager.getUrlFileMd5(url);

        File v = new File(KLMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);

        // Path and URL are set before the existence check, so they name the target file even while
        // the download is still running.
        adVideoLocalPath = v.getAbsolutePath();

        adVideoUrl = url;

        if (v.exists()) {
            SPUtils.getInstance().put("ad_video_local_path", adVideoLocalPath);
            SPUtils.getInstance().put("ad_video_url", adVideoUrl);
            return;
        }

        FileUtils.delete(v);

        DownloadManager downloadManager = (DownloadManager) KLMApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalFilesDir(KLMApplication.getInstance(), Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

        taskId = downloadManager.enqueue(request);

        // The id is stored before the receiver is registered, so it is already set when a
        // completion broadcast arrives; every call registers the receiver again.
        KLMApplication.getInstance().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    /**
     * Requests search hot words via SearchHotWordsRequest, handled by SearchHotWordsCallback.
     */
    private static void loadTaskList() {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new SearchHotWordsCallback());
        beanLoader.loadHttp(new SearchHotWordsRequest());
    }

    public static Bitmap getSplashBitmap() {
        return splashBitmap;
    }

    /**
     * 获取开屏页广告id
     */
    public static String getAdId() {
        String id = null;
        if (adResult != null && adResult.data != null) {
            id = adResult.data.id;
        }
        return id;
    }

    public static String getAdImagePath() {
        return KLMApplication.cacheDataPath + File.separator + "ad.png";
    }

    /**
     * Screens at least 2016 pixels tall get imageUrlX, so 2160 picks imageUrlX and 1920 picks url.
     * Returns null while no ad is loaded.
     */
    public static String getAdImgUrl() {
        String url = null;
        Logger.debug("byron", "getAdImgUrl(): screen height = " + KLMApplication.screenHeight);
        if (adResult != null && adResult.data != null) {
            if (KLMApplication.screenHeight >= 2016) {
                url = adResult.data.imageUrlX;
            } else {
                url = adResult.data.url;
            }
        }
        return url;
    }

    /**
     * Reads adResult.data without any check, so callers must wait until the ad result has loaded.
     */
    public static String getAdJumpUrl() {
        return adResult.data.jumpUrl;
    }

    /**
     * 获取开屏页广告标题
     */
    public static String getAdTitle() {
        String title = null;
        if (adResult != null && adResult.data != null) {
            title = adResult.data.title;
        }
        return title;
    }

    /**
     * 用于每次重新获得抽奖信息
     */
    public static void loadLotteryInfo(OnLotteryInfoGeted onLotteryInfoGeted) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new LotteryStartCallback(onLotteryInfoGeted));
        beanLoader.loadHttp(new LotteryStartRequest());
    }

    public static void loadUpdateInfo(OnUpdateInfoGeted onUpdateInfoGeted) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new AppConfigCallback(onUpdateInfoGeted));
        beanLoader.loadHttp(new StartUpConfigNetBean());
    }

    /**
     * 加载开屏页广告
     */
    public static void loadSplashAd(SplashAdCallback splashAdCallback) {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();

        beanLoader.setCallback(new SplashAdLoadCallback(splashAdCallback));

        beanLoader.loadHttp(new StartImageRequest());
    }

    public static AdResultBean getAdResult() {
        return adResult;
    }

    public static String getAdVideoUrl() {
        // Returns an empty string, not null, when no ad is loaded.
        return adResult != null && adResult.data != null ? adResult.data.videoUrl : "";
    }

    public static ConfigResultBean getConfig() {
        return config;
    }

    public static List<SearchHotWordsResultBean.Data.SearchWord> getSearchHotWords() {
        return searchHotWords;
    }

    /**
     * Requests the unread message count via UnReadCountNetBean, handled by UnReadMessageCallback.
     */
    public static void loadSearchHotWords() {
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new UnReadMessageCallback());
        beanLoader.loadHttp(new UnReadCountNetBean());
    }

    /**
     * Logged-out users get no request; otherwise a login token is requested with TimTokenCallback.
     */
    public static void loadInviteUser() {
        if (!AccountManager.isLogin()) {
            return;
        }
        IBeanLoader beanLoader = KLMApplication.getBeanLoader();
        beanLoader.setCallback(new TimTokenCallback());
        beanLoader.loadHttp(new LoginTokenNetBean());
    }

    public static InviteUserResultBean getInviteUser() {
        return inviteUser;
    }

    /**
     * Starts, in order: update info, search hot words, task list, an account refresh, unread count
     * and login token only when logged in, then lottery info. The update and lottery requests get
     * null listeners.
     */
    public static void initData() {
        loadUpdateInfo(null);
        loadTaskList();
        loadConfig();
        AccountManager.refreshAccount();
        if (AccountManager.isLogin()) {
            loadSearchHotWords();
            loadInviteUser();
        }
        loadLotteryInfo(null);
    }

    static void saveSplashImage(Bitmap cover) {
        // Saving is handed to KlmThreadPool inside a SaveSplashImageRunnable, so the caller does
        // not write the file itself.
        KlmThreadPool.run(new SaveSplashImageRunnable(cover));
    }

}
