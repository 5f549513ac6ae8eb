/*
 * Toggles the main screen's chest list on tap, and shows a toast instead when the device is
 * offline. Unlike the chest button, it records no analytics event.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class ToggleClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        // A list inside a hidden parent is not shown, so a tap then opens it.
        if (activity.chestListView.isShown()) {
            activity.hideChestList();
        } else {
            activity.showChestList();
        }

    }
}
