/*
 * Downloads an update APK over HTTP on a background thread into a cache directory, shows progress
 * in one status-bar notification, and can then launch the system installer. One lazily created
 * instance holds the download state. download() checks connectivity, then whether a download is
 * running, then whether a complete file for the version already exists, before it starts
 * DownloadThread. A finished download is recorded by storing its byte count in SPUtils under the
 * version name, and isDownloaded() compares that count with the file's length. The notification
 * manager, builder and notification are static and shared by the progress, completion and failure
 * paths.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    /**
     * Stored under the version name when a download fails; isDownloaded() rejects empty files
     * before comparing, so a stored 0 never matches a real file.
     */
    public static final long VERSION_SAVE_FAILED = 0;

    /**
     * Static 1 MiB read buffer; each loop pass writes only the first len bytes of it.
     */
    private static byte[] buffer = new byte[1024 * 1024];

    private static NotificationManager mNotificationManager;
    private static NotificationCompat.Builder builder;
    private static Notification notification;

    private Bitmap icon;
    private boolean downloading;
    private long max = 0;
    private long fileSize = 0;
    private long downloadedSize = 0;
    private boolean installAfterDownload = true;
    private String fileName = "apkDownload.apk";
    private String filePath = "apkDownload";
    private String downloadUrl = "";
    private String versionName = "";

    private DownloadThread downloadThread;
    /**
     * When false, run() shows no failure notification and createApkFile() shows no toast.
     */
    public static boolean foreground = true;
    private static ApkDownloader sInstance = null;

    /**
     * The APK always lives at cacheDir/filePath/fileName, one fixed path for every version, so
     * each new download replaces the last file.
     */
    public File cacheDir;

    private ApkDownloader(Context context) {
        initCacheDir();
        icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
    }

    /**
     * Only fills the static builder and notification fields; the caller must post the notification
     * itself.
     */
    private void showFailedNotification(Context context) {
        builder = new NotificationCompat.Builder(context);
        PendingIntent intent = PendingIntent.getActivity(context,
                4, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(intent);
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setLargeIcon(icon);

        builder.setTicker("更新包下载失败");
        builder.setContentTitle("更新包下载失败");
        builder.setContentText("下载异常,请稍后再试");
        notification = builder.build();
    }

    /**
     * Fetches the manager again when needed because run() sets it to null in its finally block; a
     * fresh builder is made on each call, so every update starts from blank settings.
     */
    private NotificationCompat.Builder buildProgressNotification(Context context) {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        builder = new NotificationCompat.Builder(context);
        PendingIntent intent = PendingIntent.getActivity(context,
                4, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(intent);
        builder.setSmallIcon(R.mipmap.app_icon);
        builder.setLargeIcon(icon);
        builder.setTicker("正在下载新版本");
        return builder;
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(R.id.notification_id);
    }

    /**
     * The first caller's Context supplies the icon; contexts passed on later calls are ignored.
     */
    public static ApkDownloader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApkDownloader(context);
        }
        return sInstance;
    }

    private void initCacheDir() {
        // Uses the internal cache dir when external storage is unmounted and removable, or when
        // there is no external cache dir; otherwise it uses the external one.
        final String cachePath =
                !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && CommonUtils.isExternalStorageRemovable()
                        || CommonUtils.getExternalCacheDir(KLMApplication.getInstance()) == null
                        ? KLMApplication.getInstance().getCacheDir().getPath() : CommonUtils.getExternalCacheDir(KLMApplication.getInstance()).getPath();
        cacheDir = new File(cachePath);
    }

    /**
     * True only for an existing, non-empty file whose length equals the long stored under
     * versionName. For example, stored 5242880 and file 5242880 gives true, but a partial
     * 1048576-byte file gives false. The catch covers a non-long value stored under that key.
     */
    public boolean isDownloaded(String versionName) {
        if (!TextUtils.isEmpty(versionName)) {
            File apkDir = new File(cacheDir, filePath);
            File apkFile = new File(apkDir, fileName);
            if (apkFile.exists() && apkFile.isFile()) {
                long length = apkFile.length();
                if (length == 0) return false;
                try {
                    long saveLength = SPUtils.getInstance().getLong(versionName, VERSION_SAVE_FAILED);
                    if (saveLength == length) {
                        return true;
                    }
                } catch (ClassCastException e) {
                    return false;
                }
            }
        }
        return false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Interrupts the thread, which notices the flag only between reads and then returns without
     * saving a new length.
     */
    public void cancelDownload(Context context) {
        Logger.d("updater", "删除下载新版本线程");
        if (downloadThread != null) {
            downloadThread.finish();
        }
        cancelNotification(context);
        downloading = false;
    }

    /**
     * From Android N on, the file is shared through a FileProvider content URI with read
     * permission granted; older versions get a plain file URI. If the installer activity cannot
     * start, the error is only printed.
     */
    public void installApk(Context context) {
        File apkDir = new File(cacheDir, filePath);
        File file = new File(apkDir, fileName);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            Logger.d("updater", "com.dorvatro.klmvideo");
            uri = FileProvider.getUriForFile(KLMApplication.getMainActivity(), "com.dorvatro.klmvideo.fileprovider", file);
            Logger.d("updater", "uri = " + uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void download(String versionName, String downloadUrl, boolean installAfterDownload, Context context) {
        Logger.d("updater", "尝试下载新版本");
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResToast(R.string.none_network);
            return;
        }
        // While a download runs, only the install flag can change. A running install-on download
        // stays install-on even if a later call passes false. A running background download
        // switches to install-on when a later call passes true.
        if (downloading) {
            if (this.installAfterDownload) {
                ToastUtils.showToast("正在下载新版本...");
                if (!installAfterDownload) {
                    return;
                }
            }
            this.installAfterDownload = installAfterDownload;
            return;
        }
        // These fields are set before the cached-file check, because installApk() and the thread
        // both read them.
        this.downloadUrl = downloadUrl;
        this.versionName = versionName;
        this.installAfterDownload = installAfterDownload;
        if (isDownloaded(versionName)) {
            if (installAfterDownload) installApk(context);
            return;
        }

        //创建缓存下载
        downloadThread = this.new DownloadThread(context);
        downloadThread.start();
    }

    /**
     * Inner class, so it reads and writes the enclosing instance's URL, version, sizes and
     * downloading flag.
     */
    public class DownloadThread extends Thread {

        private DownloadThread thread;
        private WeakReference<Context> contextRef;

        public DownloadThread(Context context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Sets downloading before the thread starts, so a second download() call sees it at once.
         */
        @Override
        public synchronized void start() {
            downloading = true;
            thread = this;
            super.start();
        }

        /**
         * Deletes any earlier file so writing starts at offset 0. Returns null when storage is
         * unavailable or creation fails, and run() then fails when it builds its RandomAccessFile,
         * which sends it to the failure path.
         */
        public File createApkFile() {
            boolean isCanSave = com.blankj.utilcode.util.SDCardUtils.isSDCardEnableByEnvironment();

            if (!isCanSave) {
                if (foreground) {
                    ToastUtils.showToast("空间不足，下载新版本失败");
                }
                return null;
            }

            File apkFile = null;
            try {
                File apkDir = new File(cacheDir, filePath);
                if (!apkDir.exists()) {
                    apkDir.mkdirs();
                }
                apkFile = new File(apkDir, fileName);
                Logger.d("updater", apkFile.getAbsolutePath());
                Logger.d("updater", "创建新文件===" + "subDir==" + apkDir.getAbsolutePath() + "===fileName====" + fileName);

                if (apkFile.exists()) {
                    Logger.d("updater", "原文件存在=======删除该文件");
                    boolean del = apkFile.delete();
                    Logger.d("updater", "file delete = " + del);
                } else {
                    Logger.d("updater", "原文件已不存在");
                }
                apkFile.createNewFile();
            } catch (Exception e) {
                Logger.d("updater", "创建文件出错=======" + e.getMessage());
                return null;
            }
            return apkFile;
        }

        /**
         * Interrupts once and drops the reference, so later calls, including the one in run()'s
         * finally, do nothing.
         */
        public void finish() {
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
        }

        @Override
        public void run() {
            Logger.d("updater", "下载安装包========" + (foreground ? "前台下载" : "后台下载"));
            InputStream is = null;
            RandomAccessFile raf = null;
            Context context = contextRef.get();
            HttpURLConnection conn = null;
            try {
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.connect();
                is = conn.getInputStream();
                int contentLength = conn.getContentLength();
                if (is != null) {
                    File apkFile = createApkFile();
                    // "rwd" mode writes file content through to storage on every write.
                    raf = new RandomAccessFile(apkFile, "rwd");
                    max = contentLength;
                    fileSize = contentLength;
                    int index = 0;

                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        // A cancel is caught between reads; downloading is left for
                        // cancelDownload() to reset.
                        if (isInterrupted()) {
                            downloadedSize = 0;
                            is.close();
                            raf.close();
                            return;
                        }
                        raf.write(buffer, 0, len);
                        downloadedSize += len;
                        // Throttles updates: the first read always posts (index 0 becomes 1), and
                        // later reads post only when percent - 1 > index. With index 1 the next
                        // post needs at least 3%, and then index becomes 2. Each post raises index
                        // by one, so after a big jump it takes several reads to catch up.
                        if (index != 0 && downloadedSize * 100 / max - 1 > index || index < 1) {
                            index++;
                            NotificationCompat.Builder builder = buildProgressNotification(context);
                            builder.setProgress((int) max, (int) downloadedSize, false);

                            builder.setTicker("正在下载" + context.getResources().getString(R.string.app_name) + "最新版本");
                            builder.setContentTitle("正在下载最新版本");
                            int percent = (int) (downloadedSize * 100 / max);
                            builder.setContentText("已下载:" + percent + "%");
                            Logger.d("updater", "percent = " + percent + "; nowSize = " + downloadedSize + "; max = " + max);
                            mNotificationManager.notify(R.id.notification_id, builder.build());
                        }
                    }

                    //下载完成的通知
                    NotificationCompat.Builder builder = buildProgressNotification(context);
                    builder.setProgress((int) max, (int) max, false);
                    builder.setContentTitle("下载完成");
                    builder.setContentText("");
                    mNotificationManager.notify(R.id.notification_id, builder.build());
                    mNotificationManager.cancel(R.id.notification_id);
                    downloadedSize = 0;
                    Logger.d("updater", "更新包下载成功======vertion====" + versionName);
                    // Stores the server's content length; if the written file differs,
                    // isDownloaded() will treat it as not downloaded.
                    SPUtils.getInstance().put(versionName, fileSize);
                    if (installAfterDownload) installApk(context);
                    is.close();
                    raf.close();
                    downloading = false;
                }
            } catch (Exception e) {
                downloading = false;
                Logger.d("updater", "下载出错========原因是：", e);
                // Overwrites any earlier length so isDownloaded() returns false for this version.
                SPUtils.getInstance().put(versionName, VERSION_SAVE_FAILED);
                downloadedSize = 0;
                // Background downloads fail silently; only foreground ones notify.
                if (foreground != true) {
                    return;
                }
                if (context != null) {
                    showFailedNotification(context);
                    if (mNotificationManager == null) {
                        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    mNotificationManager.notify(R.id.notification_id, notification);
                }
            } finally {
                Logger.d("updater", "清除相关线程信息");
                finish();
                // Cleared so the next progress or failure path fetches the manager again.
                mNotificationManager = null;
            }
        }
    }
}
