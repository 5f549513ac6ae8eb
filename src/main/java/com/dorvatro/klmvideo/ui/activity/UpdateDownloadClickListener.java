/*
 * Handles the download button of the update dialog. It starts the APK download unless one is
 * already running. For an optional update it then closes the dialog. For a forced update it leaves
 * the dialog open and sends the user to the home screen.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dorvatro.klmvideo.base.utils.ApkDownloader;
import com.dorvatro.klmvideo.base.utils.ToastUtils;
import com.dorvatro.klmvideo.resultbean.ConfigResultBean;

class UpdateDownloadClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ConfigResultBean.Data.UpdateConfig updateConfig;
    final Dialog dialog;

    UpdateDownloadClickListener(MainActivity activity, ConfigResultBean.Data.UpdateConfig updateConfig,
                                Dialog dialog) {
        this.activity = activity;
        this.updateConfig = updateConfig;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 未在下载时开始下载新版本
        ApkDownloader apkDownloader = ApkDownloader.getInstance(activity);
        if (!apkDownloader.isDownloading()) {
            apkDownloader.download(String.valueOf(updateConfig.newVersionCode), updateConfig.downloadUrl, true, activity);
        } else {
            // A second tap during a download only shows this toast.
            ToastUtils.showToast("正在下载更新，请稍后");
        }
        if (!updateConfig.forceUpdate) {
            dialog.dismiss();
        } else {
            // In the forced case the same toast can appear twice when a download was already
            // running.
            ToastUtils.showToast("正在下载更新，请稍后");
            // force update
            Intent i = new Intent(Intent.ACTION_MAIN);
            // The dialog is not dismissed on this path, so it is still showing when the user
            // returns to the app.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(i);
        }
    }
}
