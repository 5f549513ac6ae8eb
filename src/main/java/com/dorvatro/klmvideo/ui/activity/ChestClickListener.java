/*
 * Handles taps on the chest button by toggling the main screen's chest list. It does nothing but
 * show a toast when the device is offline. Opening the list also records a chest-button click
 * event, while closing it records nothing.
 */
package com.dorvatro.klmvideo.ui.activity;

import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorvatro.klmvideo.base.analytics.KlmEventManager;
import com.dorvatro.klmvideo.base.utils.ToastUtils;

class ChestClickListener implements View.OnClickListener {
    /**
     * The owning screen, whose chest list view and show and hide methods this listener drives.
     */
    private final MainActivity activity;

    ChestClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast("当前没有网络，请检查网络设置");
            return;
        }
        // isShown is true only when the view and all its ancestors are visible, so a list inside a
        // hidden parent counts as closed and gets opened.
        if (activity.chestListView.isShown()) {
            activity.hideChestList();
        } else {
            activity.showChestList();
            KlmEventManager.trackButtonClickByType(KlmEventManager.ButtonType.CHEST_BTN);
        }

    }
}
