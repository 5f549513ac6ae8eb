/*
 * Handles download broadcasts by querying DownloadManager for the task id in
 * PrestrainManager.taskId. On success it stores adVideoLocalPath and adVideoUrl under
 * "ad_video_local_path" and "ad_video_url" in the default SPUtils store and unregisters itself;
 * any other status only logs and leaves it registered. SplashAdLoadCallback compares
 * "ad_video_url" to decide whether to fetch the video again.
 */
package com.dorvatro.klmvideo.base.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.blankj.utilcode.util.SPUtils;
import com.dorvatro.klmvideo.KLMApplication;
import com.dorvatro.klmvideo.base.Logger;

final class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadManager dm = (DownloadManager) KLMApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // The id comes from PrestrainManager, not from the intent's extras, so any broadcast
        // reaching this receiver queries the same task.
        query.setFilterById(PrestrainManager.taskId);
        Cursor cursor = dm.query(query);

        // An empty cursor, as when the task no longer exists, skips the status check; the cursor
        // is closed in both cases.
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int value = cursor.getInt(index);

            switch (value) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    Logger.debug("jordan", "aaaaaaaaaaaaaa.");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Logger.debug("jordan", "下载完成");
                    SPUtils.getInstance().put("ad_video_local_path", PrestrainManager.adVideoLocalPath);
                    SPUtils.getInstance().put("ad_video_url", PrestrainManager.adVideoUrl);
                    // Unregistration happens only on success, so paused, running or failed tasks
                    // keep receiving later broadcasts.
                    KLMApplication.getInstance().unregisterReceiver(this);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Logger.debug("jordan", "aaaaaaaaaaaaaa.");
                    break;
            }
        }
        cursor.close();
    }
}
