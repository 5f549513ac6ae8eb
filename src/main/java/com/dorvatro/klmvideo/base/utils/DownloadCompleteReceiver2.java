/*
 * Broadcast receiver that, when notified, looks up the DownloadManager entry whose id is the
 * owning ThemeManager's taskId and, if that download succeeded, unzips the file mFileName under
 * the app's external Downloads "theme" folder into the folder themeDirName. It then saves that
 * folder name under "theme_dir_name_key", which ThemeManager reads to build its theme path, asks
 * the main activity to refresh its tab icons, and unregisters itself.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;

import java.io.File;
import java.io.IOException;

/**
 * 用于监听下载主题包
 */
class DownloadCompleteReceiver2 extends BroadcastReceiver {

    final ThemeManager themeManager;

    DownloadCompleteReceiver2(ThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager downloadManager = (DownloadManager) KLMApplication.getInstance()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // The id is read when the broadcast arrives, so the ThemeManager must have set taskId
        // before the download ends.
        query.setFilterById(themeManager.taskId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                try {
                    com.blankj.utilcode.util.ZipUtils.unzipFile(
                            new File(KLMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                    ThemeManager.themeDirPrefix + themeManager.mFileName),
                            new File(KLMApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                                    ThemeManager.themeDirPrefix + themeManager.themeDirName));

                    // Saved only after unzipFile returns; if it throws, the key keeps its previous
                    // folder and the catch just prints the trace.
                    SPUtils.getInstance().put("theme_dir_name_key", themeManager.themeDirName);
                    if (KLMApplication.getMainActivity() != null) {
                        KLMApplication.getMainActivity().updateTabIcons();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached only for a successful status, so a broadcast for a pending or failed
                // download leaves the receiver registered.
                KLMApplication.getInstance().unregisterReceiver(this);
            }
        }
        cursor.close();
    }
}
